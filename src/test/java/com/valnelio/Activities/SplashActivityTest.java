/*
 * Robolectric tests of where the splash screen leads: a fresh install signs up on the stub server
 * and goes to onboarding, while a stored loggedIn flag goes straight home with no sign-up. The
 * shared nextScreen helper is how these and other tests wait for an activity to start its next
 * screen, and sign-ups are counted from the stub server's request log.
 */
package com.valnelio.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.OnboardingCategories.Activities.CategoryOnBoarding;
import com.valnelio.StubbedApp;
import com.valnelio.util.AppUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class)
public class SplashActivityTest {

    /** Runs the main looper until the app's calls to the stub backend have answered. */
    public static Intent nextScreen(android.app.Activity activity) throws InterruptedException {
        // Up to 200 rounds, each with 50 ms of looper time and a 50 ms real sleep, so the helper
        // waits about ten seconds of real time before giving up.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        // Null means no activity was started in time, so callers that read the intent fail at that
        // point.
        return null;
    }

    @Test
    public void newUserIsSignedUpOnTheServerAndShownOnboarding() throws Exception {
        // The counts are taken before the activity starts, so the checks measure only this splash
        // run.
        int users = StubServer.store().count("users", u -> true);
        int signups = signupRequests();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = nextScreen(splash);

        assertEquals(CategoryOnBoarding.class.getName(), next.getComponent().getClassName());
        assertEquals(users + 1, StubServer.store().count("users", u -> true));
        assertTrue(AppUtils.isLoggedIn(splash));
        assertEquals("hi", AppUtils.getStringPref(splash, "language"));
        assertEquals(signups + 1, signupRequests());
    }

    private static int signupRequests() {
        return StubServer.store().count("requests", Store.where("path", "v2/signup/unregistered"));
    }

    @Test
    public void signedInUserGoesHomeWithoutSigningUp() throws Exception {
        // Setting the loggedIn preference directly makes the app treat this as a returning user.
        AppUtils.putPreference(org.robolectric.RuntimeEnvironment.getApplication(), "loggedIn", true);
        int signups = signupRequests();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = nextScreen(splash);

        assertEquals(ShantiActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(signups, signupRequests());
        // After the home intent has been taken, no other started activity is left.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
