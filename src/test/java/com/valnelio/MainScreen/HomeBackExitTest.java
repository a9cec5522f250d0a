/*
 * Checks back handling on home for a free user. The first back press must show the double-press
 * exit toast. The second, with no exit ad loaded, must neither start an activity nor finish home.
 */
package com.valnelio.MainScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.valnelio.R;
import com.valnelio.StubbedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Leaving home by back: a free user leaves through the exit interstitial, which never loads here. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class HomeBackExitTest {

    @Test
    public void freeUsersDoubleBackWithNoAdLoadedStaysHome() throws Exception {
        ShantiActivity home = HomeFeedTest.openHome(null);
        // The intent started while home was being set up is drained here, so the later null check
        // sees only what the back presses start.
        shadowOf(home).getNextStartedActivity();

        home.onBackPressed();
        assertEquals(home.getString(R.string.double_press_exit_text), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        HomeFeedTest.settle();

        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }
}
