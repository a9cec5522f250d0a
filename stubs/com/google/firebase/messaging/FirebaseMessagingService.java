// Stand-in for Firebase Messaging's FirebaseMessagingService (com.google.firebase.messaging): a
// plain Service. Started with action "com.google.firebase.MESSAGING_EVENT" it builds a
// RemoteMessage from the intent's extras and delivers it to onMessageReceived; started with
// "com.google.firebase.messaging.NEW_TOKEN" it hands the extra "token" (or, without one, the local
// token of the FirebaseInstanceId stand-in) to onNewToken. Nothing reaches any server.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    public void onDeletedMessages() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            String token = intent.getStringExtra("token");
            onNewToken(token != null ? token : FirebaseInstanceId.getInstance().getToken());
        } else if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
            onDeletedMessages();
        } else {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
    }
}
