/*
 * Creates a NotificationRepository from the given Context and relays notification loads to it for
 * a caller-supplied listener. Each load wraps the caller's listener in an anonymous listener, and
 * the repository calls back into that wrapper.
 */
package com.valnelio.util;

import android.content.Context;

import com.google.gson.JsonObject;
import com.valnelio.Models.HttpModels.Notification2;
import com.valnelio.api.NotificationRepository;
import com.valnelio.interaction.network.NotificationCallbacks;

import java.util.ArrayList;

public final class FeedLoader {
    public static int typeNone = 0;
    public static int typeText = 1;
    public static int typeImage = 2;
    public static int typeVideo = 3;
    public static int typeAudio = 0;
    /**
     * These fields are static, so this list and pageCount are shared by every FeedLoader and by
     * any class, not held per instance.
     */
    public static ArrayList cache = new ArrayList();
    public static int pageCount = 0;
    private NotificationRepository repository;
    private Context context;
    private ArrayList<Notification2> topLevelComments;
    private ArrayList<Notification2> replies;

    public FeedLoader(Context context) {
        this.context = context;
        // Each FeedLoader builds its own repository from the context it was given.
        NotificationRepository notificationRepository = new NotificationRepository(this.context);
        this.repository = notificationRepository;
        this.topLevelComments = new ArrayList<>();
        this.replies = new ArrayList<>();
    }

    /**
     * Passes userId and offset straight to loadNotifications and forwards both results unchanged. The
     * listener must be non-null when a result arrives.
     */
    public final void loadNotifications(long userId, int offset, final NotificationCallbacks.LoadListener listener) {
        // The wrapper captures listener, which is why the parameter is final, and keeps it until
        // the repository calls back.
        NotificationCallbacks.LoadListener responseListener = new NotificationCallbacks.LoadListener() {
            @Override
            public final void onNotificationsLoaded(JsonObject response) {
                listener.onNotificationsLoaded(response);
            }

            @Override
            public final void onLoadError(String error) {
                listener.onLoadError(error);
            }
        };
        // The method returns nothing, so results reach the caller only through the two callbacks.
        repository.loadNotifications(userId, offset, responseListener);
    }
}
