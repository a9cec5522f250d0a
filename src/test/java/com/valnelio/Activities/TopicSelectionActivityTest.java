/*
 * Robolectric tests of the topic selection screen reached through a deep link. Each test signs up
 * through the splash screen, passes the topics link to the deep-link activity and builds the
 * screen from the intent that activity starts. Tests change the list by tapping remove buttons or
 * by dragging a row by its handle, then press close. They then read the last
 * user/tag-categories/add request the stub server logged and compare its categories body with an
 * exact JSON array.
 */
package com.valnelio.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.OnboardingCategories.CategoryOnBoardingTest;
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
public class TopicSelectionActivityTest {

    private static TopicSelectionActivity opened() throws Exception {
        // Splash runs until it starts its next screen, so a signed-up user exists before the link
        // is handled.
        SplashActivityTest.nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("valnelio://topics"));
        // The intent the deep-link activity starts next is the one used to build topic selection.
        Intent open = SplashActivityTest.nextScreen(Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get());
        TopicSelectionActivity screen = Robolectric.buildActivity(TopicSelectionActivity.class, open).setup().get();
        CategoryOnBoardingTest.settle();
        return screen;
    }

    /**
     * Returns every logged save request; tests read the last element as the save made by the
     * latest close.
     */
    private static List<JsonObject> saves() {
        return StubServer.store().find("requests", Store.where("path", "user/tag-categories/add"));
    }

    @Test
    public void topicsLinkOpensTheChannelsAndDoneSavesTheChoice() throws Exception {
        TopicSelectionActivity screen = opened();

        RecyclerView list = screen.findViewById(R.id.topicRecyclerView);
        // getChildCount counts only laid-out rows, so this number depends on the screen size set
        // in the class qualifiers.
        assertEquals(5, list.getChildCount());
        TextView second = list.getChildAt(1).findViewById(R.id.topicNameView);
        assertEquals("Suvichar", second.getText().toString());
        list.getChildAt(1).findViewById(R.id.removeButtonView).performClick();
        screen.findViewById(R.id.closeButton).performClick();
        Intent next = SplashActivityTest.nextScreen(screen);

        assertEquals(ShantiActivity.class.getName(), next.getComponent().getClassName());
        // The JSON array is compared as text, so both the ids and their order must match.
        assertEquals("[4]", saves().get(saves().size() - 1).getAsJsonObject("body").get("categories").toString());
    }

    @Test
    public void aChannelDraggedByItsHandleIsSavedInItsNewPlace() throws Exception {
        TopicSelectionActivity screen = opened();
        RecyclerView list = screen.findViewById(R.id.topicRecyclerView);
        list.getChildAt(3).findViewById(R.id.removeButtonView).performClick();
        list.getChildAt(4).findViewById(R.id.removeButtonView).performClick();
        // Settling lets the list re-lay out after the two removals, before the row positions are
        // read for the drag.
        CategoryOnBoardingTest.settle();

        // Katha (fifth) is dragged by its handle above Mantra (fourth).
        View row = list.getChildAt(4), handle = row.findViewById(R.id.dragHandleView);
        // The touch point is the handle's centre in the list's coordinates: the row's offset in
        // the list plus the handle's offset in the row.
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f, y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int step = 0; step <= 6; step++) {
            // Step 0 presses down, steps 1 to 5 move and step 6 lifts, which makes one complete
            // gesture.
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each step moves up a quarter of the row height, so the lift lands 1.5 rows above the
            // start; with a 100-pixel row that is y minus 150.
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y - step * row.getHeight() * 0.25f, 0));
            // Advancing the looper between events lets work posted during the drag run before the
            // next event.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        CategoryOnBoardingTest.settle();
        // The dragged row's name now sitting at position 3 shows the move happened.
        assertEquals("Katha", ((TextView) list.getChildAt(3).findViewById(R.id.topicNameView)).getText().toString());

        screen.findViewById(R.id.closeButton).performClick();
        SplashActivityTest.nextScreen(screen);
        // The saved array has to follow the row order left after the drag.
        assertEquals("[7,6]", saves().get(saves().size() - 1).getAsJsonObject("body").get("categories").toString());
    }
}
