/*
 * Opens the nearby temples screen with location granted, a signed-up user and a fix in Varanasi,
 * all through TempleScreens helpers, then checks the list and the text search. Near that fix the
 * list holds the single temple "Shiv Mandir". Searching "Mathura" replaces it with "Krishna
 * Mandir", while a blank search shows a toast and leaves the nearby row in place.
 */
package com.valnelio.Fragments;

import static com.valnelio.v2.Temples.TempleScreens.fix;
import static com.valnelio.v2.Temples.TempleScreens.grantLocation;
import static com.valnelio.v2.Temples.TempleScreens.laidOut;
import static com.valnelio.v2.Temples.TempleScreens.next;
import static com.valnelio.v2.Temples.TempleScreens.settle;
import static com.valnelio.v2.Temples.TempleScreens.signedUp;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Activities.ParentForFragmentActivity;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class NearByTemplesFragmentTest {

    /**
     * Reads result_text from the holder at the position; it throws if that position has no holder,
     * so callers pass the list through laidOut first.
     */
    private static String row(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.result_text)).getText().toString();
    }

    private ParentForFragmentActivity openNearbyInVaranasi() throws Exception {
        // Permission is granted first, then the user signs up and the screen opens, and fix hands
        // the screen latitude 25.3120, longitude 83.0110.
        grantLocation();
        Activity splash = signedUp();
        ActivityNavigator.openNearbyTemples(splash);
        ParentForFragmentActivity screen = next(splash);
        fix(screen, 25.3120, 83.0110);
        return screen;
    }

    @Test
    public void nearbyTemplesShowThenATextSearchReplacesThem() throws Exception {
        ParentForFragmentActivity screen = openNearbyInVaranasi();
        RecyclerView list = laidOut(screen.findViewById(R.id.temples_list_view));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Shiv Mandir", row(list, 0));

        EditText search = screen.findViewById(R.id.searchEditText);
        search.setText("Mathura");
        // IME_ACTION_SEARCH stands in for the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();

        // The list is laid out again so the holders show the search results rather than the old
        // rows.
        laidOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Krishna Mandir", row(list, 0));
    }

    @Test
    public void blankTextSearchIsRefused() throws Exception {
        ParentForFragmentActivity screen = openNearbyInVaranasi();
        EditText search = screen.findViewById(R.id.searchEditText);
        // Three spaces only, which counts as blank.
        search.setText("   ");

        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();

        assertEquals(screen.getString(R.string.nearByTempleSearchEmptyText), ShadowToast.getTextOfLatestToast());
        // The nearby result is still at position 0 after the refused search.
        assertEquals("Shiv Mandir", row(laidOut(screen.findViewById(R.id.temples_list_view)), 0));
    }
}
