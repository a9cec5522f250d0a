/*
 * Signs up through splash, opens edit profile with the app's navigator, types a new name, taps
 * done, and checks that the server's user record holds the name. Both wait loops alternate
 * advancing the main looper by 50 ms with sleeping 50 ms of real time. That way posted UI work and
 * replies from background network threads both get a chance to finish.
 */
package com.valnelio.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class)
public class EditProfileActivityTest {

    @Test
    public void savingANewNameUpdatesTheUserOnTheServer() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        long userId = AppUtils.getUserId(splash);

        ActivityNavigator.openEditProfile(splash);
        Intent open = shadowOf(splash).getNextStartedActivity();
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class, open).setup().get();
        // Twenty rounds give the screen about one second to load the profile before the name is
        // overwritten.
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50); }
        ((TextView) screen.findViewById(R.id.input_name)).setText("Radha Devi");
        screen.findViewById(R.id.done_action).performClick();
        // Up to 100 rounds, about five seconds, ending early once the screen finishes; if it never
        // does, the assertion below fails.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50); }

        assertTrue(screen.isFinishing());
        assertEquals("Radha Devi", StubServer.store().get("users", userId).get("name").getAsString());
    }
}
