/*
 * Opens the home screen's mini-app drawer and checks that it lists the server's eight entries in
 * order, with each row's text and the activity its button starts. The settle helper drives the
 * main looper while giving background threads real time. Each row is scrolled into view and
 * settled before its holder is read and clicked.
 */
package com.valnelio.MainScreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Activities.ParentForFragmentActivity;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.Activities.WebViewActivity;
import com.valnelio.BhagavadGita.BhagavadGitaActivity;
import com.valnelio.MiniAppNative.FrameMiniApp.FrameMiniAppActivity;
import com.valnelio.MiniAppNative.ImageMiniApp.ImageMiniAppActivity;
import com.valnelio.MiniAppNative.PrayerWall.PrayerParentActivity;
import com.valnelio.Quiz.QuizActivity;
import com.valnelio.R;
import com.valnelio.StubbedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class MiniAppDrawerTest {

    /**
     * Thirty rounds of 50 ms of main-looper time plus a 20 ms real sleep, about 1.5 s simulated in
     * all, so stub-server replies on other threads can arrive and their callbacks then run on the
     * main thread.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void eachMiniAppOfTheHomeDrawerOpensItsScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        ShantiActivity home = Robolectric.buildActivity(ShantiActivity.class).setup().get();
        settle();

        home.findViewById(R.id.drawerToggle).performClick();
        settle();

        // The server's list for a Hindi reader, in its order, and the screen each entry opens.
        Map<String, String> expected = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so the map's n-th entry is checked against adapter
        // position n; Panchang and Rashifal both expect WebViewActivity.
        expected.put("Panchang", WebViewActivity.class.getName());
        expected.put("Rashifal", WebViewActivity.class.getName());
        expected.put("Quiz", QuizActivity.class.getName());
        expected.put("Bhagavad Gita", BhagavadGitaActivity.class.getName());
        expected.put("Books", ParentForFragmentActivity.class.getName());
        expected.put("Prayer wall", PrayerParentActivity.class.getName());
        expected.put("Daily inspiration", ImageMiniAppActivity.class.getName());
        expected.put("Photo frames", FrameMiniAppActivity.class.getName());

        RecyclerView drawer = home.findViewById(R.id.miniAppList);
        assertEquals(expected.size(), drawer.getAdapter().getItemCount());
        int position = 0;
        for (Map.Entry<String, String> entry : expected.entrySet()) {
            // A holder exists only for a laid-out row, so each position is scrolled to and settled
            // first; otherwise findViewHolderForAdapterPosition would give null.
            drawer.scrollToPosition(position);
            settle();
            RecyclerView.ViewHolder row = drawer.findViewHolderForAdapterPosition(position++);
            assertEquals(entry.getKey(), ((TextView) row.itemView.findViewById(R.id.itemTextView)).getText().toString());
            row.itemView.findViewById(R.id.itemButtonView).performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each click is
            // matched with its own intent, and the entry's label becomes the assertion message.
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(entry.getKey(), entry.getValue(), opened.getComponent().getClassName());
        }
    }
}
