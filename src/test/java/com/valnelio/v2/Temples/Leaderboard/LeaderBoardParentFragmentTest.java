/*
 * Stores two check-in posts by user 901 at temple 1 in StubServer's store and opens the
 * leaderboard through ActivityNavigator. It then reads the screen's first fragment for its toolbar
 * title and the top row of its list. That row must carry the user's name and a count equal to the
 * two check-ins stored.
 */
package com.valnelio.v2.Temples.Leaderboard;

import static com.valnelio.v2.Temples.TempleScreens.laidOut;
import static com.valnelio.v2.Temples.TempleScreens.next;
import static com.valnelio.v2.Temples.TempleScreens.signedUp;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valnelio.Activities.ParentForFragmentActivity;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class LeaderBoardParentFragmentTest {

    @Test
    public void checkinLeaderboardListsTheDevoteesWhoCheckedIn() throws Exception {
        Activity splash = signedUp();
        // Radha (a devotee the server holds) checked in at Shiv Mandir twice.
        for (int i = 0; i < 2; i++) {
            // The check-ins are stored before the board opens, so they are already in the store
            // whenever the board asks for its data.
            JsonObject checkin = new JsonObject();
            checkin.addProperty("user", 901);
            checkin.addProperty("temple", 1);
            checkin.addProperty("postType", "checkin");
            StubServer.store().add("posts", checkin);
        }

        ActivityNavigator.openLeaderboardParent(splash);
        ParentForFragmentActivity screen = next(splash);

        // The leaderboard is expected as the only fragment on this host screen, so index 0 is
        // taken.
        android.view.View board = screen.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(screen.getString(R.string.title_activity_leader_board),
                board.<TextView>findViewById(R.id.toolbar_title).getText().toString());
        // The list is laid out first so that position 0 has a bound view holder; without layout,
        // findViewHolderForAdapterPosition can return null.
        RecyclerView people = laidOut(screen.findViewById(R.id.recyclerView));
        TextView name = people.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.temple_title_view);
        TextView count = people.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkin_count_view);
        assertEquals("Radha Sharma", name.getText().toString());
        // The count reads "2" because the loop above stored exactly two check-ins for this user
        // and temple.
        assertEquals("2", count.getText().toString());
    }
}
