package com.valnelio.BhagavadGita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.DeepLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class BhagavadGitaActivityTest {

    /**
     * Runs 30 rounds of 50 ms virtual time on the main looper, with a 20 ms real sleep each round
     * so other threads can post their results.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The page the pager shows now. */
    private static View currentPage(ChapterSlokasActivity activity, ViewPager pager) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments with no arguments are skipped; the -1 default never equals a pager index,
            // so fragments without "position" never match.
            if (f.getArguments() != null && f.getArguments().getInt("position", -1) == pager.getCurrentItem()) {
                return f.getView();
            }
        }
        // Reached when no fragment has matched, for example before the pager has created the page.
        throw new AssertionError("no page at " + pager.getCurrentItem());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void chaptersOpenTheirVersesWhichPageForwardAndBackAndShare() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        // The router starts the Gita screen from splash, and that intent is read back next.
        new DeepLinkRouter(splash).route("valnelio://gitaScreen");
        BhagavadGitaActivity gita = Robolectric.buildActivity(BhagavadGitaActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        settle();

        // Both chapters fit on the screen, named without the server's quotes.
        RecyclerView chapters = gita.findViewById(R.id.bhagavadGitaRecyclerContainer);
        // getChildCount counts only laid-out rows, so 2 also shows both chapters fit on the
        // 891dp-high screen.
        assertEquals(2, chapters.getChildCount());
        assertEquals("Sankhya Yoga (Transcendental Knowledge)",
                text(chapters.getChildAt(1), R.id.bhagavadGitaChapterNameAndMeaning));
        assertEquals("Chapter 2:", text(chapters.getChildAt(1), R.id.bhagavadGitaChapterNumber));

        chapters.getChildAt(1).performClick();
        Intent open = shadowOf(gita).getNextStartedActivity();
        ChapterSlokasActivity verses = Robolectric.buildActivity(ChapterSlokasActivity.class, open).setup().get();
        settle();

        ViewPager pager = verses.findViewById(R.id.pager);
        View page = currentPage(verses, pager);
        // Index 0 of chapter 2 shows verse 47.
        assertEquals("Chapter 2, Verse 47/2", text(page, R.id.slokaNumber));
        assertEquals("You have a right to your work, not to its fruits.", text(page, R.id.slokaTranslationText));

        // The arrow belongs to the current page; after paging, the page is looked up again because
        // index 1 is another fragment's view.
        page.findViewById(R.id.sloka_right_arrow).performClick();
        settle();
        assertEquals(1, pager.getCurrentItem());
        page = currentPage(verses, pager);
        assertEquals("Chapter 2, Verse 48/2", text(page, R.id.slokaNumber));

        // The left arrow on the second page brings the pager back to index 0.
        page.findViewById(R.id.sloka_left_arrow).performClick();
        settle();
        assertEquals(0, pager.getCurrentItem());

        // Sharing starts a chooser; the intent inside carries the link string as EXTRA_TEXT and a
        // list of image URIs as EXTRA_STREAM.
        currentPage(verses, pager).findViewById(R.id.share_bhagavad_gita_sloka).performClick();
        settle();
        Intent chooser = shadowOf(verses).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(verses.getString(R.string.bhagavad_gita_link), share.getStringExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> images = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // A file of non-zero length at the first URI shows the image was written before the
        // chooser started.
        assertTrue(new File(images.get(0).getPath()).length() > 0);
    }
}
