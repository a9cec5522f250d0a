/*
 * LoadListener receives a raw JSON notification page or an error; AckListener receives an
 * acknowledgement or onEmpty, which NotificationPresenter treats as failure.
 */
package com.valnelio.interaction.network;

import com.google.gson.JsonObject;
import com.valnelio.Models.HttpModels.NotificationAck;

public final class NotificationCallbacks {
    public interface LoadListener {
        void onNotificationsLoaded(JsonObject result);

        void onLoadError(String error);
    }

    public interface AckListener {
        void onAckReceived(NotificationAck ack);

        void onEmpty();
    }
}
