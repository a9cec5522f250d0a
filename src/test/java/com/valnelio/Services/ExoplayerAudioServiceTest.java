/*
 * Checks the recommendation radio flow of the audio service against the stub backend. A post with
 * one audio attachment is stored as the server's suggestion, and the mmRecommendationRadio deep
 * link starts the service. The test then replays each service start the app queues by feeding
 * those intents, in order, into one ServiceController. It checks that exactly one suggestion
 * request was made, that the suggested post plays with a foreground notification titled after it,
 * and that closing makes the service stop itself.
 */
package com.valnelio.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.MainScreen.HomeFeedTest;
import com.valnelio.StubbedApp;
import com.valnelio.util.DeepLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Collections;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class)
public class ExoplayerAudioServiceTest {

    /**
     * Same looper pump as the other tests, but 40 steps of 50 ms simulated time with a 20 ms real
     * sleep between them, 2 s of simulated time in all.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Drains the application's queue of started services and returns the first one aimed at
     * ExoplayerAudioService, discarding any other service starts ahead of it; returns null once
     * the queue is empty.
     */
    private static Intent nextServiceIntent(Context app) {
        for (Intent started; (started = shadowOf((android.app.Application) app).getNextStartedService()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(ExoplayerAudioService.class.getName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void recommendationRadioPlaysTheServersSuggestionWithItsNotificationUntilClosed() throws Exception {
        // Every data source reports a 125000 ms track with no preparation delay, so the shadow
        // MediaPlayer prepares and plays without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125000, 0));
        JsonObject audio = new JsonObject();
        audio.addProperty("type", "audio");
        audio.addProperty("url", StubServer.baseUrl() + "media/kirtan.mp3");
        audio.addProperty("title", "Evening kirtan");
        JsonArray attachments = new JsonArray();
        attachments.add(audio);
        JsonObject post = new JsonObject();
        post.addProperty("user", HomeFeedTest.signUpAnotherUser("Sita"));
        post.addProperty("title", "Evening kirtan");
        post.addProperty("type", "attachment");
        post.add("tags", new JsonArray());
        post.add("attachments", attachments);
        // The store assigns the id; it is kept to compare with what the service ends up playing.
        long suggested = StubServer.store().add("posts", post).get("id").getAsLong();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        Context app = splash.getApplication();

        new DeepLinkRouter(splash).route("valnelio://mmRecommendationRadio");
        // The deep link only queues a service start; the controller builds the service from that
        // intent and runs onCreate.
        ServiceController<ExoplayerAudioService> service = Robolectric.buildService(ExoplayerAudioService.class, nextServiceIntent(app)).create();
        // The system lists the service as running once it is created.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ExoplayerAudioService.class);
        // Registering the service with the shadow ActivityManager makes it appear in the
        // running-services list the app can query.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // Start ids 1 to 4 follow the order in which the app issued its starts; each later start
        // consumes the next queued intent, which an earlier start may itself have queued.
        service.startCommand(0, 1);
        service.withIntent(nextServiceIntent(app)).startCommand(0, 2);
        settle();
        // After the second start and a settle, the suggestion has been requested exactly once.
        assertEquals(1, StubServer.store().count("requests", r -> r.get("path").getAsString().equals("post/suggest")));
        service.withIntent(nextServiceIntent(app)).startCommand(0, 3);
        settle();

        assertTrue(ExoplayerAudioService.isPlaying);
        // The audio being played is the suggested post itself, matched by id.
        assertEquals(suggested, service.get().getCurrentAudio().getId());
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(shown);
        assertEquals("Evening kirtan", shown.extras.getString(Notification.EXTRA_TITLE));

        // close only queues a start intent; delivering it as start 4 is what makes the service
        // stop itself.
        ExoplayerAudioService.close(app);
        service.withIntent(nextServiceIntent(app)).startCommand(0, 4);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
