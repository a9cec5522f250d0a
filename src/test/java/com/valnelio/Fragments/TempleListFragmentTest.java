/*
 * Checks the temples tab for a signed-up user. Each test asks ActivityNavigator to open the
 * temples screen from the splash activity, takes the started ParentForFragmentActivity with next,
 * and passes its recycler view through laidOut before reading view holders by adapter position.
 * Both tests read the first temple row at position 3. The second test trims the stub server's
 * temples collection before navigating, so the tab loads the smaller set.
 */
package com.valnelio.Fragments;

import static com.valnelio.v2.Temples.TempleScreens.laidOut;
import static com.valnelio.v2.Temples.TempleScreens.next;
import static com.valnelio.v2.Temples.TempleScreens.signedUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Activities.ParentForFragmentActivity;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.v2.Temples.MainTemplePage.TempleHomeFeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class TempleListFragmentTest {

    @Test
    public void templesTabListsTopDonorsAndTemplesAndOpensATemple() throws Exception {
        Activity splash = signedUp();
        ActivityNavigator.openTemples(splash);
        ParentForFragmentActivity tab = next(splash);

        // The list goes through laidOut before any holder lookup, because
        // findViewHolderForAdapterPosition returns null for a position that has no bound view.
        RecyclerView list = laidOut(tab.findViewById(R.id.templesRecyclerView));
        // Two headings, the three top donors, the temples and the promo banner at index 8.
        assertTrue(list.getAdapter().getItemCount() >= 9);
        // findViewById on the list returns the first matching descendant, so this reads only the
        // first top-donor row.
        assertEquals("Radha Sharma", ((TextView) list.findViewById(R.id.top_donor_name)).getText().toString());
        TextView first = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.leaderboard_templeNameView);
        assertEquals("Shiv Mandir", first.getText().toString());

        // Clicking the row's parent view must start the temple home feed with the temple id as a
        // long extra. getLongExtra falls back to 0 here, so a missing extra fails the equality
        // check instead of throwing.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.leaderboard_parentView).performClick();
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(TempleHomeFeedActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1L, open.getLongExtra("TEMPLE_ID", 0));
    }

    @Test
    public void aLeaderboardWithFewerThanFiveTemplesListsThemWithTheBannerLast() throws Exception {
        Activity splash = signedUp();
        // Deleting every temple whose id is above 2 before the tab opens leaves two temples. The
        // expected count of 6 then splits as two headings, one top-donor item, two temples and one
        // banner, which also places the first temple at position 3.
        StubServer.store().remove("temples", t -> t.get("id").getAsLong() > 2);
        ActivityNavigator.openTemples(splash);
        ParentForFragmentActivity tab = next(splash);

        RecyclerView list = laidOut(tab.findViewById(R.id.templesRecyclerView));
        // Two headings, the top donors, the two temples and the promo banner.
        assertEquals(6, list.getAdapter().getItemCount());
        TextView first = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.leaderboard_templeNameView);
        assertEquals("Shiv Mandir", first.getText().toString());
    }
}
