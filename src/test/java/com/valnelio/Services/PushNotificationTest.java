/*
 * Exercises both notification paths after a full app launch. A Firebase messaging intent for a tag
 * push is fed straight to the messaging service. The hourly pull-notification alarm that the
 * launch scheduled is then found, and its broadcast is delivered by hand. Each path is checked by
 * the notification it posts, matched by title, and by the activity its content intent opens.
 */
package com.valnelio.Services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.valnelio.Activities.AppLaunchTest;
import com.valnelio.Activities.ExploreTagDetailActivity;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.Receivers.PullNotificationAlarmReceiver;
import com.valnelio.StubbedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import stubserver.StubServer;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class)
public class PushNotificationTest {

    /** The shown notification with this title; a service left over from an earlier test may post its own beside it. */
    private static Notification waitForNotification(String title) throws InterruptedException {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls up to 100 rounds, each advancing the looper by 50 ms and sleeping 50 ms, so it
        // waits about 5 s of real time before failing.
        for (int i = 0; i < 100; i++) {
            for (Notification shown : shadowOf(nm).getAllNotifications()) {
                if (title.equals(shown.extras.getString(Notification.EXTRA_TITLE))) return shown;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        throw new AssertionError("no notification titled " + title);
    }

    @Test
    public void tagPushShowsANotificationAndTheAlarmThenShowsTheServersOwn() throws Exception {
        AppLaunchTest.launchHome();
        // The action is the one Firebase messages arrive with; the extras form the data payload,
        // with initiator as a JSON string whose imageUrl points at the stub server.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("notificationType", "openExploreTagDetailActivity").putExtra("hashTag", "bhajan")
                .putExtra("title", "New bhajans").putExtra("text", "Listen now")
                .putExtra("initiator", "{\"id\": 3, \"imageUrl\": \"" + StubServer.baseUrl() + "media/u3.png\"}");
        // The service is driven the way the system would drive it: created, then one start command
        // carrying the push intent.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        Notification tagNotification = waitForNotification("New bhajans");

        // getSavedIntent unwraps the PendingIntent into the intent it launches.
        Intent opens = shadowOf(tagNotification.contentIntent).getSavedIntent();
        assertEquals(ExploreTagDetailActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("bhajan", opens.getStringExtra("tagName"));

        Thread.sleep(500); // the push's own bookkeeping ends after it is shown
        Context app = RuntimeEnvironment.getApplication();
        // The launch's remote config (pull notifications on) set the repeating alarm; it is delivered as it goes off.
        ShadowAlarmManager.ScheduledAlarm pull = null;
        // Scans all scheduled alarms for the one whose PendingIntent targets the receiver; if
        // several match, the last one wins.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) AppLaunchTest.home.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (alarm.operation != null && PullNotificationAlarmReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) pull = alarm;
        }
        // 3600000 ms is one hour.
        assertEquals(3600000, pull.getIntervalMs());
        // The receiver is invoked directly with the alarm's saved intent, as the system would
        // invoke it when the alarm fires.
        new PullNotificationAlarmReceiver().onReceive(app, shadowOf(pull.operation).getSavedIntent());
        Notification generic = waitForNotification("Good morning");
        // The pull notification's content intent opens ShantiActivity.
        assertEquals(ShantiActivity.class.getName(), shadowOf(generic.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
