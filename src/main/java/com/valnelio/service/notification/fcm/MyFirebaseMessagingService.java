/*
 * Receives Firebase Cloud Messaging data messages, turns each into a PostNotification, and shows
 * it as a system notification that opens the post through a deep link; it also passes refreshed
 * tokens on for syncing. onCreate, guarded by initialized, fetches the service component through
 * c() and creates appRepository, which onNewToken depends on. onMessageReceived runs
 * parseNotification, recreates the "post_update" channel, builds the notification and posts it
 * when POST_NOTIFICATIONS is granted. Failures in parsing or posting are printed and swallowed
 * rather than thrown back to the messaging service.
 */
package com.valnelio.service.notification.fcm;

import D8.e_2;

import a1.D_2;
import a1.o_2;
import a1.p_2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.valnelio.core.MMApplication;

import common.AppContextProvider;

import datasource.AppDataSource;

import di.ServiceComponentImpl;

import g0.H;

import h7.h_2;

import injector.MessagingServiceInjector;

import j7.b_2;

import java.util.Map;

import l8.k_2;

import model.PostNotification;

import o8.d_2;

import repository.AppRepository;

import t8.r_2;

import theme.AppColors;

import tokensync.TokenSyncBlock;

import w8.N_2;

import z8.m_2;

public final class MyFirebaseMessagingService extends FirebaseMessagingService implements b_2 {
    public volatile h_2 componentManager;
    public AppRepository appRepository;
    public final Object lock = new Object();
    public boolean initialized = false;

    /**
     * Reads each field as a String from the data map, defaulting missing text to "" and each id to
     * 0 when its key is absent or r_2.X returns null. For example, an empty map gives ids 0, empty
     * type, body, title and timestamp, and read true. A non-String value fails its cast, and the
     * catch returns null, which makes onMessageReceived drop the message.
     */
    public static PostNotification parseNotification(Map data) {
        try {
            String reactorIdText = (String) data.get("reactorId");
            long notificationId = 0L;
            Long parsedReactorId;
            long reactorId;
            if (reactorIdText != null && (parsedReactorId = r_2.X(reactorIdText)) != null) {
                reactorId = parsedReactorId;
            } else {
                reactorId = 0L;
            }
            String reactorNameText = (String) data.get("reactorName");
            String reactorName = reactorNameText == null ? "" : reactorNameText;
            String postIdText = (String) data.get("postId");
            Long parsedPostId;
            long postId;
            if (postIdText != null && (parsedPostId = r_2.X(postIdText)) != null) {
                postId = parsedPostId;
            } else {
                postId = 0L;
            }
            String bodyText = (String) data.get("body");
            String body = bodyText == null ? "" : bodyText;
            String typeText = (String) data.get("type");
            String type = typeText == null ? "" : typeText;
            String titleText = (String) data.get("title");
            String title = titleText == null ? "" : titleText;
            String notificationIdText = (String) data.get("notificationId");
            if (notificationIdText != null) {
                Long parsedNotificationId = r_2.X(notificationIdText);
                if (parsedNotificationId != null) {
                    notificationId = parsedNotificationId;
                }
            }
            String timestampText = (String) data.get("timestamp");
            String timestamp = timestampText == null ? "" : timestampText;
            String readText = (String) data.get("read");
            boolean read;
            if (readText != null) {
                Boolean parsedRead;
                if (k_2.a(readText, "true")) {
                    parsedRead = Boolean.TRUE;
                } else if (k_2.a(readText, "false")) {
                    parsedRead = Boolean.FALSE;
                } else {
                    parsedRead = null;
                }
                // read becomes false only when readText matches "false" under k_2.a; any other
                // text, like a missing key, leaves it true.
                read = parsedRead != null ? parsedRead : true;
            } else {
                read = true;
            }
            return new PostNotification(notificationId, type, postId, reactorId, reactorName, read, body, title, timestamp);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final Object c() {
        // Double-checked locking on lock with a volatile field means only one h_2 is made even
        // when two threads call c() at once.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new h_2(this);
                }
            }
        }
        return this.componentManager.c();
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public final void onMessageReceived(com.google.firebase.messaging.RemoteMessage message) {
        try {
            Map data = message.getData();
            k_2.e(data, "getData(...)");
            PostNotification postNotification = parseNotification(data);
            if (postNotification == null) {
                return;
            }
            Context context = MMApplication.appContext;
            // The channel is recreated before the notification that names "post_update" is built,
            // so posting never targets a channel that this service has not tried to create.
            createNotificationChannel(AppContextProvider.getContext());
            // The string resource 2131755009 serves as the link's scheme, so postId 42 becomes
            // that scheme followed by "://post/42"; the same string is the notification title. A
            // postId that parsed to 0 still yields a link.
            String deepLink = AppContextProvider.getContext().getString(2131755009) + "://post/" + postNotification.postId;
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(deepLink));
            intent.setFlags(335544320);
            PendingIntent activity = PendingIntent.getActivity(this, 0, intent, 201326592);
            p_2 builder = new p_2(this, "post_update");
            Notification baseNotification = builder.v;
            builder.e = p_2.b(getString(2131755009));
            String body = postNotification.body;
            if (body == null) {
                body = "";
            }
            builder.f = p_2.b(body);
            baseNotification.icon = 2131230722;
            String packageName = getApplicationContext().getPackageName();
            // The sound URI and audio attribute values match those set on the channel in
            // createNotificationChannel.
            baseNotification.sound = Uri.parse("android.resource://" + packageName + "/2131689472");
            baseNotification.audioStreamType = -1;
            baseNotification.audioAttributes = o_2.a(o_2.e(o_2.c(o_2.b(), 4), 5));
            builder.g = activity;
            builder.c(16, true);
            builder.j = 1;
            Notification notification = builder.a();
            k_2.e(notification, "build(...)");
            // The notification is fully built before this check, so a denied POST_NOTIFICATIONS
            // permission only skips posting and the message is dropped silently.
            if (b1.h_2.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
                return;
            }
            D_2 notificationManager = new D_2(this);
            d_2.a.getClass();
            notificationManager.a(d_2.b.a().nextInt(), notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public final void onNewToken(String token) {
        k_2.f(token, "token");
        AppRepository repository = this.appRepository;
        // Requires onCreate to have set appRepository; if it is null the method throws instead of
        // losing the token silently.
        if (repository == null) {
            k_2.k("appRepository");
            throw null;
        }
        // The sync work is handed to m_2.p with D8.d_2.c instead of running inside onNewToken;
        // TokenSyncBlock carries the repository and the new token.
        TokenSyncBlock tokenSyncBlock = new TokenSyncBlock(repository, token, null);
        u3.k_2 task = new u3.k_2(tokenSyncBlock, 4);
        e_2 defaultDispatcher = N_2.a;
        m_2.p(task, D8.d_2.c);
    }

    /**
     * Runs on every incoming message. Android keeps the sound, lights, vibration and importance of
     * a channel that already exists, so edits to those here do not change an existing
     * "post_update" channel on a device.
     */
    public final void createNotificationChannel(Context context) {
        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(5).setContentType(4).build();
        NotificationChannel channel = new NotificationChannel("post_update", context.getString(2131755179), 4);
        channel.setDescription("Notifications for post updates.");
        String packageName = getApplicationContext().getPackageName();
        channel.setSound(Uri.parse("android.resource://" + packageName + "/2131689472"), attributes);
        channel.enableLights(true);
        channel.setLightColor(H.C(AppColors.notificationLight));
        channel.enableVibration(true);
        NotificationManager systemService = context.getSystemService(NotificationManager.class);
        // Removes the older "post_updates" channel before creating "post_update"
        if (systemService != null) {
            try {
                // A failure while deleting the old channel is printed, and creation of the new one
                // still goes ahead.
                systemService.deleteNotificationChannel("post_updates");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If getSystemService returns null, no channel is created and the notification is still
        // built for "post_update".
        if (systemService != null) {
            systemService.createNotificationChannel(channel);
        }
    }

    @Override // android.app.Service
    public final void onCreate() {
        if (!this.initialized) {
            this.initialized = true;
            ((ServiceComponentImpl) (MessagingServiceInjector) c()).getClass();
            this.appRepository = new AppRepository(new AppDataSource());
        }
        super.onCreate();
    }
}
