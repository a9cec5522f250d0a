package com.valnelio.Books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valnelio.Activities.ParentForFragmentActivity;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.Activities.WebViewActivity;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.DeepLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class BooksFragmentTest {

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Counts "requests" records whose path is "ebook/user-books/get".
     */
    private static int bookRequests() {
        return StubServer.store().count("requests", Store.where("path", "ebook/user-books/get"));
    }

    /**
     * Returns the screen only built, not settled, so the caller decides when the first load lands.
     */
    private static ParentForFragmentActivity openBooks() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        new DeepLinkRouter(splash).route("valnelio://books");
        return Robolectric.buildActivity(ParentForFragmentActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** A finger pulling the list down from its top, as a user refreshes it. */
    private static void pullDown(View view) throws InterruptedException {
        // Every event shares down time t and is stamped t plus its y value. After DOWN at y=100
        // come moves from 120 to 1500 in 20 px steps, 70 in all, so the move at y=120 is at t+120
        // ms.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int y = 120; y <= 1500; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts at y=1500, 1600 ms after the down event.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, x, 1500, 0));
        // The spinner now shows; its settling animation, which Robolectric never draws, tells the
        // listener when it ends.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view;
        assertTrue(swipe.isRefreshing());
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        settle();
    }

    @Test
    public void gridShowsTheServersBooksOpensOneAndRefreshes() throws Exception {
        ParentForFragmentActivity screen = openBooks();
        settle();

        RecyclerView grid = screen.findViewById(R.id.booksRecyclerView);
        // Two books side by side, then the feedback row.
        assertEquals(3, grid.getChildCount());
        View first = grid.getChildAt(0);
        assertEquals("Hanuman Chalisa", ((TextView) first.findViewById(R.id.bookNameView)).getText().toString());
        // Equal tops put the first two books on one row.
        assertEquals(first.getTop(), grid.getChildAt(1).getTop());
        assertEquals(screen.getString(R.string.bookfeedbackString),
                ((TextView) grid.getChildAt(2).findViewById(R.id.feedbackTextView)).getText().toString());

        first.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        // The book's stub URL is appended unencoded after the viewer prefix.
        assertEquals("http://drive.google.com/viewerng/viewer?embedded=true&url=" + StubServer.baseUrl() + "media/b1.pdf",
                open.getStringExtra("url"));

        // Counted just before the pull, so the next assertion sees exactly one new request.
        int requests = bookRequests();
        pullDown(screen.findViewById(R.id.swipeRefreshLayout));
        assertEquals(requests + 1, bookRequests());
        // Still 3 children after the refresh, so the new answer replaced the books rather than
        // adding to them.
        assertEquals(3, grid.getChildCount());
    }

    @Test
    public void aFailedLoadSaysNoInternetAndOffersARetry() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        new DeepLinkRouter(splash).route("valnelio://books");
        // The intent is taken before the server stops, and the screen is built afterwards, so its
        // first load fails.
        Intent open = shadowOf(splash).getNextStartedActivity();
        StubServer.stop();

        ParentForFragmentActivity screen = Robolectric.buildActivity(ParentForFragmentActivity.class, open).setup().get();
        settle();

        TextView retry = screen.findViewById(R.id.retry_message);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(screen.getString(R.string.retryText), retry.getText().toString());
        assertEquals(screen.getString(R.string.nw_error_no_internet),
                ((TextView) screen.findViewById(R.id.progress_message)).getText().toString());
        // The grid is hidden while the progress container stays shown, holding the error message
        // and the retry text.
        assertEquals(View.GONE, screen.findViewById(R.id.booksRecyclerView).getVisibility());
        assertTrue(screen.findViewById(R.id.progressbar_container).isShown());
    }

    @Test
    public void aSecondPullBeforeTheFirstAnswerShowsEachBookOnce() throws Exception {
        ParentForFragmentActivity screen = openBooks();
        settle();
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeRefreshLayout);
        // The listener is taken directly so two refreshes can fire back to back with no gesture in
        // between.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(swipe, "mListener");

        // Loading stops the spinner at once, so the user may pull again while the first pull waits.
        refresh.onRefresh();
        // Both refreshes are issued before settle, so both requests are in flight together; 3
        // items means two books plus the feedback row, each once.
        refresh.onRefresh();
        settle();

        RecyclerView grid = screen.findViewById(R.id.booksRecyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());
    }
}
