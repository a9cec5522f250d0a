/*
 * A Robolectric test takes a new user from splash to category onboarding, taps one category bubble
 * as a finger would and continues home. tap sends a down and an up touch event through the grid,
 * so its touch listener, not a click handler, makes the selection. The saved categories are read
 * back from the StubServer request log.
 */
package com.valnelio.OnboardingCategories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.OnboardingCategories.Activities.CategoryOnBoarding;
import com.valnelio.R;
import com.valnelio.StubbedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class CategoryOnBoardingTest {

    /**
     * Thirty steps of 50 ms looper time, each with a 30 ms real sleep; public so other tests can
     * use it.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
    }

    /** A tap as a finger makes it: down and up on the item, which the grid's touch listener reads. */
    static void tap(RecyclerView list, View item) {
        // The item's centre in the list's coordinates, since getLeft and getTop are relative to
        // the list: an item at left 0 and width 200 gives x = 100.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is stamped 50 ms after the down, so it reads as a short tap rather than a
        // long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void newUserPicksACategoryAndContinuesHome() throws Exception {
        Intent onboarding = SplashActivityTest.nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());
        CategoryOnBoarding screen = Robolectric.buildActivity(CategoryOnBoarding.class, onboarding).setup().get();
        settle();
        RecyclerView grid = screen.findViewById(R.id.category_bubbles_recycler_view);
        View continueButton = screen.findViewById(R.id.action_button);
        assertTrue(grid.getHeight() > 0);
        assertEquals(7, grid.getChildCount());
        // Continue stays disabled until something is picked.
        assertFalse("nothing picked yet", continueButton.isEnabled());

        View bhajan = grid.getChildAt(2);
        assertEquals("Bhajan", ((TextView) bhajan.findViewById(R.id.tag_text_view)).getText().toString());
        tap(grid, bhajan);
        assertEquals(View.VISIBLE, bhajan.findViewById(R.id.selected_check_mark).getVisibility());
        continueButton.performClick();
        settle();
        Intent next = shadowOf(screen).getNextStartedActivity();

        assertEquals(ShantiActivity.class.getName(), next.getComponent().getClassName());
        List<JsonObject> saves = StubServer.store().find("requests", Store.where("path", "user/tag-categories/add"));
        // Only the last save request to this path is checked; its body's categories array must
        // hold just the tapped bubble's value.
        assertEquals("[3]", saves.get(saves.size() - 1).getAsJsonObject("body").get("categories").toString());
    }
}
