/*
 * Gives the signed-up user one follower, opens the user's own followers list, taps follow on that
 * follower's row, and checks that the server now records the reverse follow. settle alternates 50
 * ms of main looper time with 50 ms of real sleep, so network replies and UI updates both
 * complete.
 */
package com.valnelio.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.ViewHolders.FollowerListViewHolder;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AppUtils;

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
public class FollowersActivityTest {

    /**
     * Thirty rounds allow about 1.5 s of real time per call.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50); }
    }

    @Test
    public void followingBackAFollowerFromTheListIsSentToTheServer() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        long me = AppUtils.getUserId(splash);
        JsonObject fan = new JsonObject();
        fan.addProperty("name", "Meera");
        long fanId = StubServer.store().add("users", fan).get("id").getAsLong();
        JsonObject follow = new JsonObject();
        follow.addProperty("follower", fanId);
        follow.addProperty("followee", me);
        // The seeded record has the fan as follower and the user as followee, so the fan appears
        // in the user's followers list.
        StubServer.store().add("follows", follow);

        ActivityNavigator.openFollowers(splash, me, me);
        Intent open = shadowOf(splash).getNextStartedActivity();
        FollowersActivity screen = Robolectric.buildActivity(FollowersActivity.class, open).setup().get();
        settle();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Rows are only created during layout, so an explicit measure and a 1080×1920 layout make
        // row 0 exist for the lookup below.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Position 0 is the single seeded follower.
        FollowerListViewHolder row = (FollowerListViewHolder) list.findViewHolderForAdapterPosition(0);
        row.getFollowButton().performClick();
        settle();

        // Exactly one record with the user as follower and the fan as followee: none would mean
        // the click sent nothing, and two would mean a duplicate.
        assertEquals(1, StubServer.store().count("follows", Store.where("follower", me, "followee", fanId)));
    }
}
