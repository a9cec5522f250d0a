/*
 * Robolectric tests of the search screen against the stub server, which logs each request in a
 * requests collection. openSearch signs a new user up through the splash screen and opens search
 * from the intent the navigator starts, and search types a query and fires the keyboard's search
 * action. After a query, a SearchParentFragment in the content container holds a pager of result
 * pages, and currentPage finds the one on screen. asked counts logged requests by path and query,
 * so the tests check how often the app called the server as well as what it shows.
 */
package com.valnelio.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.Fragments.search.SearchParentFragment;
import com.valnelio.Fragments.search.SearchResultFragment;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.v2.Temples.MainTemplePage.TempleHomeFeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class SearchActivityTest {

    /**
     * Thirty rounds, each advancing the main looper clock by 50 ms and sleeping 20 ms of real
     * time, so replies made on other threads get posted and then run on the main looper.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Signs up through the splash screen and opens search as the home screen's search bar does. */
    static SearchActivity openSearch() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the splash screen starts its next screen, so sign-up has finished before
        // search opens.
        SplashActivityTest.nextScreen(splash);
        ActivityNavigator.openSearch(splash);
        Intent open = shadowOf(splash).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        settle();
        return search;
    }

    static void search(SearchActivity search, String query) throws InterruptedException {
        EditText box = search.findViewById(R.id.search_view);
        box.setText(query);
        // onEditorAction with the search action runs the same listener that the keyboard's search
        // key triggers.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    private static RecyclerView currentPage(SearchParentFragment parent) {
        // Picks the first SearchResultFragment whose user-visible hint is set, which ViewPager
        // sets on the page in view, and returns null when none qualifies.
        return parent.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchResultFragment && f.getUserVisibleHint())
                .map(f -> (RecyclerView) f.getView().findViewById(R.id.recyclerView)).findFirst().orElse(null);
    }

    /** How often the app asked the server this path with this query. */
    static int asked(String path, String query) {
        // The has check runs before the value is read, so requests sent without a query parameter
        // are skipped instead of failing on a missing value.
        return StubServer.store().count("requests", r -> r.get("path").getAsString().equals(path)
                && r.getAsJsonObject("params").has("query") && r.getAsJsonObject("params").get("query").getAsString().equals(query));
    }

    @Test
    public void topicsShowAndATempleFoundBySearchOpensItsScreen() throws Exception {
        SearchActivity search = openSearch();
        RecyclerView topics = search.findViewById(R.id.searchUIRecyclerView);
        assertTrue(topics.getAdapter().getItemCount() > 0);

        search(search, "Shiv");
        SearchParentFragment parent = (SearchParentFragment) search.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        ((ViewPager) parent.getView().findViewById(R.id.homePageViewpager)).setCurrentItem(1);
        settle();
        RecyclerView temples = currentPage(parent);
        // A height above zero shows that the page was laid out and not only created.
        assertTrue(temples.getHeight() > 0);
        RecyclerView.ViewHolder row = temples.findViewHolderForAdapterPosition(0);
        assertEquals("Shiv Mandir", ((TextView) row.itemView.findViewById(R.id.result_text)).getText().toString());
        row.itemView.performClick();

        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(TempleHomeFeedActivity.class.getName(), next.getComponent().getClassName());
        // getLongExtra falls back to 0 when the extra is missing, so 1 shows that the row passed a
        // temple id.
        assertEquals(1L, next.getLongExtra("TEMPLE_ID", 0));
        // Exactly one temple search request for this query was sent, even though the test changed
        // pages.
        assertEquals(1, asked("search/temple", "Shiv"));
    }

    @Test
    public void searchPressedTwiceBeforeTheResultsShowOpensOneResultsScreen() throws Exception {
        SearchActivity search = openSearch();
        EditText box = search.findViewById(R.id.search_view);
        box.setText("Shiv");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The second press comes before any settle, while the first search's results are not yet
        // shown.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();

        // One parent fragment and one back-stack entry show that the second press added neither a
        // second results screen nor a duplicate stack entry.
        assertEquals(1, search.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchParentFragment).count());
        assertEquals(1, search.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void anEmptyQueryIsRefusedAndSendsNothing() throws Exception {
        SearchActivity search = openSearch();
        // Every search/ request is counted before the empty query, and this count is the baseline
        // checked below.
        int searches = StubServer.store().count("requests", r -> r.get("path").getAsString().startsWith("search/"));

        search(search, "");

        // The refusal shows up as a non-null error on the search box.
        assertNotNull(((EditText) search.findViewById(R.id.search_view)).getError());
        assertEquals(searches, StubServer.store().count("requests", r -> r.get("path").getAsString().startsWith("search/")));
    }

    @Test
    public void clearingTheQueryShowsAnEarlierSearchInTheHistoryAndItSearchesAgain() throws Exception {
        SearchActivity search = openSearch();
        search(search, "Shiv");
        // Back to the search screen with no query; the next search's history holds "Shiv", newest first.
        search.findViewById(R.id.delete_search_text).performClick();
        settle();
        search(search, "Gita");
        SearchParentFragment parent = (SearchParentFragment) search.getSupportFragmentManager().findFragmentById(R.id.contentContainer);

        ((EditText) search.findViewById(R.id.search_view)).setText("");
        settle();
        View history = parent.getView().findViewById(R.id.contentContainer);
        assertEquals(View.VISIBLE, history.getVisibility());
        RecyclerView entries = history.findViewById(R.id.recyclerView);
        // Only two queries were made in this test, so the history can hold at most two entries.
        assertTrue(entries.getAdapter().getItemCount() <= 2);
        // Because the list is newest first, the last position holds the earlier query.
        RecyclerView.ViewHolder last = entries.findViewHolderForAdapterPosition(entries.getAdapter().getItemCount() - 1);
        assertEquals("Shiv", ((TextView) last.itemView.findViewById(R.id.searchText)).getText().toString());
        // The count is taken just before the tap, so requests from the earlier search do not
        // affect the check.
        int before = asked("search/post", "Shiv");
        last.itemView.findViewById(R.id.parentView).performClick();
        settle();

        assertEquals(View.GONE, history.getVisibility());
        assertEquals("Shiv", ((EditText) search.findViewById(R.id.search_view)).getText().toString());
        // Exactly one more post search shows that tapping a history entry searches again, instead
        // of only filling the box.
        assertEquals(before + 1, asked("search/post", "Shiv"));
    }
}
