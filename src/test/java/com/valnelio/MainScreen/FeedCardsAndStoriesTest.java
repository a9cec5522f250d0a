/*
 * Exercises the home feed's in-app cards and the temple stories strip on a home screen opened
 * through HomeFeedTest.openHome. The helpers find the feed list inside the current ViewPager page,
 * collect visible texts while scrolling down and across nested horizontal lists, and find the
 * StoryFragment that is added. Posts go straight into the stub store, except temple photos, which
 * are sent as HTTP requests to the stub server's post/add route. The tests call
 * HomeFeedTest.settle after each scroll, tap or click so that loading and transitions finish
 * before views are read.
 */
package com.valnelio.MainScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.valnelio.Fragments.Stories.StoryFragment;
import com.valnelio.R;
import com.valnelio.StubbedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;

/** The in-app cards of the home feed, and the temple stories strip among them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class FeedCardsAndStoriesTest {

    /** Another user posts a photo at a temple, as the add-post screen sends it (no size of the photo). */
    public static long templePhoto(long user, String title) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(StubServer.baseUrl() + "post/add").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The JSON body is built by string concatenation, so title must not contain quotes or
        // other characters that break the JSON or the media URL. The attachment points to
        // media/<title>.png on the stub server and carries no width or height.
        c.getOutputStream().write(("{\"user\":" + user + ",\"temple\":1,\"type\":\"attachment\",\"postType\":\"image\",\"title\":\"" + title
                + "\",\"text\":\"\",\"tags\":[],\"attachments\":[{\"type\":\"image\",\"url\":\"" + StubServer.baseUrl() + "media/" + title + ".png\"}]}").getBytes());
        // Reading getInputStream sends the request and throws on an error status, so a rejected
        // post fails the test here. The parsed answer's id is the stored post id.
        JsonObject p = new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(c.getInputStream())).getAsJsonObject();
        return p.get("id").getAsLong();
    }

    /** The story on top, if one is shown. */
    private static StoryFragment shownStory(ShantiActivity home) {
        StoryFragment shown = null;
        // Every fragment is scanned and the last added StoryFragment is kept. The result is null
        // when no story is shown, and callers then fail on getView.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof StoryFragment && f.isAdded()) shown = (StoryFragment) f;
        return shown;
    }

    private static RecyclerView homeList(ShantiActivity home) {
        ViewPager pager = home.findViewById(R.id.viewPager);
        // The feed recycler is looked up inside the pager child at the current item's index, which
        // these tests use as the visible page.
        return pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.posts_list_recycler_view);
    }

    /** Scrolls each sideways list in a card to its end, noting what it shows on the way. */
    private static void scrollSideways(View v, StringBuilder seen) throws InterruptedException {
        // Only a RecyclerView whose layout manager scrolls horizontally is scrolled sideways. Any
        // other view group, including the vertical feed itself, is searched for nested sideways
        // lists.
        if (v instanceof RecyclerView && ((RecyclerView) v).getLayoutManager() != null && ((RecyclerView) v).getLayoutManager().canScrollHorizontally()) {
            // Four steps of 900 pixels cover 3600 pixels. Texts are taken after each step because
            // items that scroll off get recycled and stop showing.
            for (int i = 0; i < 4; i++) {
                v.scrollBy(900, 0);
                seen.append(HomeFeedTest.texts(v));
            }
        } else if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) scrollSideways(((android.view.ViewGroup) v).getChildAt(i), seen);
    }

    @Test
    public void homeFeedShowsEachInAppCardWithItsData() throws Exception {
        HomeFeedTest.signUpAnotherUser("Sita");
        ShantiActivity home = HomeFeedTest.openHome(null);
        RecyclerView list = homeList(home);
        StringBuilder seen = new StringBuilder();
        // Each of the ten rounds records the visible texts, sweeps every sideways strip, then
        // moves down 600 pixels and settles. A card that is on screen only briefly still ends up
        // in seen.
        for (int i = 0; i < 10; i++) {
            seen.append(HomeFeedTest.texts(list));
            scrollSideways(list, seen);
            list.scrollBy(0, 600);
            HomeFeedTest.settle();
        }
        String shown = seen.toString();
        // Every listed card title must appear somewhere in the collected texts. Sita is the name
        // of the user signed up at the start of the test.
        for (String card : new String[] {"Temple stories", "Good morning", "Ekadashi", "The story of the Ganga", "Invite your friends",
                "Evening aarti at 7", "Sita", "Shiv Mandir", "Morning Bhajans"})
            assertTrue(card + " in " + shown, shown.contains(card));
    }

    @Test
    public void theGreetingsShareButtonWithoutATextLeavesTheHomeShowing() throws Exception {
        ShantiActivity home = HomeFeedTest.openHome(null);
        RecyclerView list = homeList(home);
        android.widget.TextView share = null;
        // The loop stops at the first action_button it finds, or after ten scrolls. If none is
        // found, share stays null and the assertion throws.
        for (int i = 0; i < 10 && (share = list.findViewById(R.id.action_button)) == null; i++) {
            list.scrollBy(0, 600);
            HomeFeedTest.settle();
        }
        assertEquals("Share", share.getText().toString());
        // Tapping share on the greetings card, which has no text to send, must leave home open.
        share.performClick();
        HomeFeedTest.settle();
        assertFalse(home.isFinishing());
    }

    @Test
    public void thePanchangShareNamesEachTimeOfTheDay() throws Exception {
        ShantiActivity home = HomeFeedTest.openHome(null);
        RecyclerView list = homeList(home);
        View share = null;
        // The panchang share button must exist and also be visible before the loop stops, since a
        // found but hidden button cannot be tapped.
        for (int i = 0; i < 10 && ((share = list.findViewById(R.id.shareButtonView)) == null || share.getVisibility() != View.VISIBLE); i++) {
            list.scrollBy(0, 600);
            HomeFeedTest.settle();
        }
        share.performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The share goes through a chooser, and the real send intent is nested in its
        // EXTRA_INTENT. Its text must include the sunrise and moonset lines with their times.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Sunrise \uD83C\uDF04 06:45") && text.contains("Moonset \uD83C\uDF1C 03:20"));
    }

    @Test
    public void storiesStripWithNoStoriesDropsItsSpinner() throws Exception {
        ShantiActivity home = HomeFeedTest.openHome(null);
        // The strip's parent row holds the spinner. No temple photos were posted in this test, and
        // the spinner must be GONE.
        View row = (View) homeList(home).findViewById(R.id.storiesRecyclerView).getParent();
        assertEquals(View.GONE, row.findViewById(R.id.loadingView).getVisibility());
    }

    /** A tap as a finger makes it: down and up on the view. */
    private static void tap(View v) {
        // Down and up 50 ms apart at point (5, 5), followed by idling the main looper, sends the
        // full touch sequence. performClick would skip touch handling, and with it the double-tap
        // path.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aDoubleTapOnThePrayerCardPraysOnceAndShowsTheNextPrayer() throws Exception {
        long sita = HomeFeedTest.signUpAnotherUser("Sita");
        // Sita's three prayers are stored with temple -1. The card is expected to show the last
        // one stored first, then the one stored before it.
        for (String title : new String[] {"Rain for the fields", "Peace at home", "Health for my mother"}) {
            JsonObject prayer = new JsonObject();
            prayer.addProperty("user", sita);
            prayer.addProperty("title", title);
            prayer.addProperty("temple", -1);
            StubServer.store().add("prayers", prayer);
        }
        ShantiActivity home = HomeFeedTest.openHome(null);
        RecyclerView list = homeList(home);
        View pray = null;
        for (int i = 0; i < 30 && (pray = list.findViewById(R.id.prayButtonLinearLayout)) == null; i++) {
            list.scrollBy(0, 600);
            HomeFeedTest.settle();
        }
        View card = (View) pray.getParent();
        assertTrue(HomeFeedTest.texts(card), HomeFeedTest.texts(card).contains("Health for my mother"));
        // The request count before the taps is a baseline, so prayer/pray requests sent while
        // loading do not affect the check.
        int sent = StubServer.store().count("requests", Store.where("path", "prayer/pray"));

        // Two quick taps must send exactly one prayer/pray request, and the card must move on to
        // Peace at home.
        tap(pray);
        tap(pray);
        HomeFeedTest.settle();
        HomeFeedTest.settle();

        assertEquals(sent + 1, StubServer.store().count("requests", Store.where("path", "prayer/pray")));
        assertTrue(HomeFeedTest.texts(card), HomeFeedTest.texts(card).contains("Peace at home"));
    }

    @Test
    public void storyOpensFromTheStripMovesToTheNextAndTakesAComment() throws Exception {
        long sita = HomeFeedTest.signUpAnotherUser("Sita");
        // Sita's two photos give the strip two stories. The order in which they are posted decides
        // which one the swipe reaches next.
        long first = templePhoto(sita, "aarti");
        long second = templePhoto(sita, "darshan");
        ShantiActivity home = HomeFeedTest.openHome(null);
        RecyclerView strip = homeList(home).findViewById(R.id.storiesRecyclerView);
        strip.getChildAt(0).performClick();
        HomeFeedTest.settle();
        StoryFragment story = shownStory(home);

        // a swipe to the left moves to the next story
        View container = story.getView().findViewById(R.id.storyFragmentContainer);
        // A drag from x 900 to x 100 within 20 ms on the story container is a leftward swipe. It
        // must replace the shown StoryFragment with a different one.
        long t = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 300, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 300, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 300, 0));
        HomeFeedTest.settle();
        Fragment next = shownStory(home);
        assertTrue(next != null && next != story);

        // The comment goes through the next story's own comment box, so it attaches to that
        // story's post.
        next.getView().<EditText>findViewById(R.id.post_comment_box).setText("Sundar darshan");
        next.getView().findViewById(R.id.post_comment_button).performClick();
        HomeFeedTest.settle();
        // the strip lists the newest story first, so the next one is the older photo
        assertEquals(1, StubServer.store().count("comments", Store.where("text", "Sundar darshan", "post", first)));
    }

    @Test
    public void storyShareSendsTheTempleLinkAndDropsTheLoadingDialog() throws Exception {
        // One photo at temple 1 gives the strip a single story. Its share text must start with
        // that temple's name followed by a colon.
        templePhoto(HomeFeedTest.signUpAnotherUser("Sita"), "aarti");
        ShantiActivity home = HomeFeedTest.openHome(null);
        homeList(home).<RecyclerView>findViewById(R.id.storiesRecyclerView).getChildAt(0).performClick();
        HomeFeedTest.settle();
        shownStory(home).getView().findViewById(R.id.share_button_image).performClick();
        HomeFeedTest.settle();

        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Shiv Mandir: "));
        // The latest dialog, shown while the share is prepared, must no longer be showing once the
        // chooser has started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
