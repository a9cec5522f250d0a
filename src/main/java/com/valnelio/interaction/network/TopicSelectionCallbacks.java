/*
 * TopicListListener delivers loaded topics and TopicSaveListener only signals a completed save;
 * both report failure through onError with a message.
 */
package com.valnelio.interaction.network;

import com.valnelio.Models.topicSelection.TopicSelectionModel;

import java.util.ArrayList;

public final class TopicSelectionCallbacks {
    public interface TopicListListener {
        void onTopicsLoaded(ArrayList<TopicSelectionModel> topics);

        void onError(String error);
    }

    public interface TopicSaveListener {
        void onSaved();

        void onError(String error);
    }
}
