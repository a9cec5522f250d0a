/*
 * Checks that the streak leaderboard gives a row to every user who has a streak. Two users each
 * get a check-in post stored straight in the stub server; checkIn writes the same fields for each,
 * at temple 1. The leaderboard is opened through ActivityNavigator, built from the intent the
 * splash started, and settled before the list and the viewer's own streak count are read.
 */
package com.valnelio.LeaderboardStreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnelio.Activities.ProfileScreens;
import com.valnelio.AddPost.AddPostActivityTest;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class LeaderboardActivityTest {

    /** A check-in at a temple today, as the temple screen's check-in stores it. */
    private static void checkIn(long user) {
        JsonObject post = new JsonObject();
        post.addProperty("user", user);
        post.addProperty("temple", 1);
        post.addProperty("type", "text");
        post.addProperty("postType", "checkin");
        post.addProperty("title", "Checked in");
        // Empty tags and attachments arrays are stored so that code reading them finds arrays
        // rather than missing keys.
        post.add("tags", new JsonArray());
        post.add("attachments", new JsonArray());
        StubServer.store().add("posts", post);
    }

    @Test
    public void everyUserWithAStreakGetsARowAndTheViewerTheirOwnStreak() throws Exception {
        Activity splash = AddPostActivityTest.signedUpActiveUser();
        checkIn(AppUtils.getUserId(splash));
        JsonObject other = new JsonObject();
        other.addProperty("name", "Lakshmi");
        other.addProperty("imageUrl", "");
        // The second user is added straight to the users collection. add returns the stored
        // object, and its assigned id feeds the check-in.
        checkIn(StubServer.store().add("users", other).get("id").getAsLong());

        ActivityNavigator.openLeaderboard(splash);
        LeaderboardActivity screen = Robolectric.buildActivity(LeaderboardActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ProfileScreens.settle();

        RecyclerView list = screen.findViewById(R.id.leaderboard_recycler_container);
        assertTrue(list.getAdapter().getItemCount() >= 2);
        // An equal adapter count and child count means every row is attached at once, so withText
        // can search the whole list.
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        assertEquals(1, ProfileScreens.withText(list, "Lakshmi").size());
        // The viewer's single check-in must show as a current streak of 1.
        assertEquals("1", ((TextView) screen.findViewById(R.id.leaderboard_current_streak)).getText().toString());
    }
}
