/*
 * Checks that opening home after the splash screen makes new feed requests to the stub server, by
 * counting requests whose path contains feed before and after home is built.
 */
package com.valnelio.MainScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valnelio.Activities.SplashActivity;
import com.valnelio.StubbedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;
import stubserver.StubServer;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class)
public class ShantiActivityTest {

    /**
     * Forty rounds of 50 ms looper time and a 50 ms real sleep, about 2 s, so network callbacks
     * can finish.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    @Test
    public void homeLoadsTheSignedUpUsersFeedFromTheServer() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle();
        // The count after the splash screen alone is the baseline, so feed calls made during the
        // splash cannot satisfy the final assertion.
        int feedCalls = StubServer.store().count("requests", r -> r.get("path").getAsString().contains("feed"));

        ShantiActivity home = Robolectric.buildActivity(ShantiActivity.class).setup().get();
        settle();

        assertTrue(StubServer.store().count("requests", r -> r.get("path").getAsString().contains("feed")) > feedCalls);
    }
}
