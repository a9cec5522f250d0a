/*
 * Loads notifications page by page through FeedLoader, flattens each JSON page into one list of
 * section headers, new notifications, link previews and already viewed notifications, and pushes
 * it to a NotificationView. unseenCount is the offset sent with each request, and it is replaced
 * by the server's viewed total after each page that includes one. A non-empty first page is also
 * stored in FeedLoader's static cache, which refresh can show without a request. Scrolling near
 * the end appends further pages while no load is in flight. acknowledgeNotification is a separate
 * request that reports success or failure.
 */
package com.valnelio.presenters;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.DraftOptions;
import com.valnelio.Models.HttpModels.Notification2;
import com.valnelio.Models.HttpModels.NotificationAck;
import com.valnelio.Models.LinkPreview;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.api.NotificationRepository;
import com.valnelio.interaction.network.NotificationCallbacks;
import com.valnelio.util.FeedLoader;

import java.util.ArrayList;

public final class NotificationPresenter extends BasePresenter {
    private boolean loadingInProgress;
    private ArrayList notifications;
    private NotificationView view;
    private FeedLoader notificationLoader;
    private Context activityContext;
    private boolean hasMore;
    private User currentUser;
    private final NotificationRepository ackRepository;
    private int unseenCount;

    public NotificationPresenter(Context context, NotificationView notificationView) {
        super(context);
        loadingInProgress = false;
        hasMore = true;
        // This is the flattened list across all loaded pages; it is cleared on every first-page
        // fetch.
        notifications = new ArrayList();
        unseenCount = 0;
        activityContext = context;
        view = notificationView;
        currentUser = ValneLioApplication.getCurrentUser();
        notificationLoader = new FeedLoader(activityContext);
        ackRepository = new NotificationRepository(activityContext);
    }

    /**
     * The typeImage branch shows the list cached by cacheNotifications without a request; the
     * other branches refetch the first page.
     */
    public final void refresh() {
        view.rebuildAdapter();
        if (FeedLoader.typeAudio == FeedLoader.typeText) {
            fetchNotifications(false);
        } else if (FeedLoader.typeAudio == FeedLoader.typeVideo) {
            fetchNotifications(false);
        } else if (FeedLoader.typeAudio == FeedLoader.typeImage) {
            // The cache may be this presenter's own notifications list, so clearing it also
            // empties that list; the clone is what the view keeps.
            view.setNotifications((ArrayList) FeedLoader.cache.clone());
            FeedLoader.cache.clear();
            // The next page starts after the cached one, as it would after that page's load.
            unseenCount = FeedLoader.pageCount;
            view.setListVisible(true);
            view.setProgressContainerVisible(false);
        } else {
            fetchNotifications(false);
        }
    }

    public final void showLoading() {
        view.setListVisible(false);
        view.setProgressContainerVisible(true);
        view.showMessage(true, activityContext.getString(R.string.progress_message_loading), "");
    }

    /**
     * Fires when the last visible row reaches the end of the list: a first row of 10 plus 8
     * visible rows against 18 total requests the next page.
     */
    public final void onScrolled(int firstVisible, int totalCount, int visibleCount) {
        if (isLoading()) return;
        if (firstVisible + visibleCount >= totalCount) {
            if (hasMore) {
                fetchNotifications(true);
            }
        }
    }

    /**
     * With append false, loading restarts from offset 0 with an empty list; with append true, it
     * keeps the list and offset and shows a footer while the page loads.
     */
    public final void fetchNotifications(final boolean append) {
        loadingInProgress = true;
        if (!append) {
            unseenCount = 0;
            notifications.clear();
            // The loading screen appears only when FeedLoader.typeAudio equals typeVideo or
            // typeNone; otherwise the current content stays until results arrive.
            if(FeedLoader.typeAudio == FeedLoader.typeVideo || FeedLoader.typeAudio == FeedLoader.typeNone)
                showLoading();
        } else {
            view.addLoadingFooter();
        }
        notificationLoader.loadNotifications(currentUser.getId(), unseenCount, new NotificationCallbacks.LoadListener() {

            @Override
            public void onNotificationsLoaded(JsonObject result) {
                ArrayList<Notification2> latestNotifications = new ArrayList<>();
                ArrayList<Notification2> viewedNotifications = new ArrayList<>();
                Gson serializer = new Gson();
                // The result must contain a latest array; appns and viewed below are read inside
                // try blocks.
                int latestCount = result.get("latest").getAsJsonArray().size();
                if (latestCount > 0) {
                    JsonArray latests = result.get("latest").getAsJsonArray();
                    // New items get a header row first and are shown expanded.
                    DraftOptions headerItem = new DraftOptions();
                    headerItem.primaryText = activityContext.getString(R.string.new_notification_text);
                    notifications.add(headerItem); //cache the header
                    for (JsonElement data : latests) {
                        Notification2 notification = serializer.fromJson(data.getAsJsonObject(), Notification2.class);
                        notification.expanded = true;
                        latestNotifications.add(notification);
                    } // cache the items
                    notifications.addAll(latestNotifications);
                }
                // Link previews are optional: a missing or malformed appns entry is logged and the
                // rest of the page still loads.
                try {
                    JsonArray appns = result.get("appns").getAsJsonArray();
                    if (appns.size() > 0) {
                        for (int i = 0; i < appns.size(); ++i) {
                            JsonObject element = appns.get(i).getAsJsonObject();
                            // the position entry is read but not used
                            element.get("positions").getAsJsonArray().get(0).getAsInt();
                            JsonElement data = element.get("data").getAsJsonArray().get(0);
                            notifications.add(serializer.fromJson(data.getAsJsonObject(), LinkPreview.class));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JsonArray viewed = result.get("viewed").getAsJsonObject().get("notifications").getAsJsonArray();
                    // The server's viewed total becomes the offset for the next append request.
                    unseenCount = result.get("viewed").getAsJsonObject().get("total").getAsInt();
                    if (viewed.size() > 0) {
                        // The seen header is added only on a first page, and only when new items
                        // or link previews come before it.
                        if (!append && !notifications.isEmpty()) {
                            DraftOptions headerItem = new DraftOptions();
                            headerItem.primaryText = activityContext.getString(R.string.seen_notification_text);
                            notifications.add(headerItem); //cache the header
                        }
                        for (JsonElement data : viewed) {
                            Notification2 notification = serializer.fromJson(data.getAsJsonObject(), Notification2.class);
                            notification.expanded = false;
                            viewedNotifications.add(notification);
                        } // cache the items
                        notifications.addAll(viewedNotifications);
                    }
                    // A first page replaces the view's list and is cached; an appended page passes
                    // only its viewed items, placed after the view's current list size.
                    if (!notifications.isEmpty()) {
                        if (!append) {
                            cacheNotifications();
                            view.resetList();
                            view.setNotifications(notifications);
                            view.setListVisible(true);
                            view.setProgressContainerVisible(false);
                        } else {
                            view.removeLoadingFooter();
                            int offset = view.getListSize();
                            view.appendNotifications(viewedNotifications, offset, viewedNotifications.size());
                        }
                    } else {
                        // When nothing at all came back on a first page, the empty message is
                        // shown without a retry action.
                        view.resetList();
                        view.setListVisible(false);
                        view.setProgressContainerVisible(true);
                        view.showMessage(false, activityContext.getString(R.string.notifications_empty), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A missing or malformed viewed section on a first page shows the empty
                    // message with retry; on an append it is only logged.
                    if (!append) {
                        view.resetList();
                        view.setListVisible(false);
                        view.setProgressContainerVisible(true);
                        view.showMessage(false, activityContext.getString(R.string.notifications_empty), activityContext.getString(R.string.retryText));
                    }
                }
                // the flag stays set only when an empty page of viewed notifications came back
                loadingInProgress = result.has("viewed") && result.get("viewed").getAsJsonObject().has("notifications") && result.get("viewed").getAsJsonObject().getAsJsonArray("notifications").size() == 0;
            }

            @Override
            public void onLoadError(String error) {
                // The load is over, so scrolling may request the page again.
                loadingInProgress = false;
                // An append failure leaves the list and its loading footer as they are.
                if (!append) {
                    view.resetList();
                    view.setListVisible(false);
                    view.setProgressContainerVisible(true);
                    view.showMessage(false, error, activityContext.getString(R.string.retryText));
                }
            }
        });
    }

    /**
     * Sends the acknowledgement through NotificationRepository.followUser using the user fetched
     * at call time, not the one stored at construction. Only a successful ack reports true, and
     * onEmpty reports false.
     */
    public final void acknowledgeNotification(long notificationId, final AckCallback ackCallback) {
        ackRepository.followUser(ValneLioApplication.getCurrentUser().getId(), notificationId, new NotificationCallbacks.AckListener() {
            @Override
            public void onAckReceived(NotificationAck ack) {
                if (ack.isSuccess()) {
                    ackCallback.onAcknowledged(true);
                } else {
                    ackCallback.onAcknowledged(false);
                }
            }

            @Override
            public void onEmpty() {
                ackCallback.onAcknowledged(false);
            }
        });
    }

    /**
     * FeedLoader.cache gets this same list object, not a copy, so later appends to notifications
     * also reach the cache; pageCount keeps the offset that refresh restores.
     */
    private void cacheNotifications() {
        FeedLoader.typeAudio = FeedLoader.typeNone;
        FeedLoader.cache = notifications;
        FeedLoader.pageCount = unseenCount;
    }

    /**
     * Stays true after a page whose viewed list was empty, so onScrolled requests no further
     * pages; any other completed page or a load error clears it.
     */
    private boolean isLoading() {
        return loadingInProgress;
    }

    public interface AckCallback {
        void onAcknowledged(boolean success);
    }

    public interface NotificationItemListener {
        void onNotificationLiked(Notification2 notification);

        void onNotificationOpened(Notification2 notification);

        void onNotificationAction(boolean call, Notification2 notification, int pos);

        void onNotificationDeleted(Notification2 notification);

        void onNotificationDismissed(Notification2 notification);

        void onUserClicked(User user);
    }

    /**
     * showMessage receives true for the loading message and false for empty or error messages.
     */
    public interface NotificationView {
        void resetList();

        void setListVisible(boolean visible);

        void setProgressContainerVisible(boolean visible);

        void setNotifications(ArrayList items);

        void appendNotifications(ArrayList<Notification2> items, int position, int count);

        void addLoadingFooter();

        void showMessage(boolean empty, String message, String actionText);

        void rebuildAdapter();

        void removeLoadingFooter();

        int getListSize();
    }
}
