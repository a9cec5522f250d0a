/*
 * Two result-or-error listeners: ObjectListListener gets parsed items with a total count, while
 * ObjectLoadListener gets the whole Retrofit response and checks status and body itself.
 */
package com.valnelio.interaction.network;

import com.google.gson.JsonObject;

import retrofit2.Response;

import java.util.ArrayList;

public final class ObjectListCallbacks {
    public interface ObjectListListener {
        void onItemsLoaded(ArrayList<Object> items, int totalItems);

        void onError(String error);
    }

    public interface ObjectLoadListener {
        void onObjectsLoaded(Response<JsonObject> result);

        void onError(String error);
    }
}
