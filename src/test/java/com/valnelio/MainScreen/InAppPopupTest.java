/*
 * Checks that the home screen's in-app popup, an InAppDialog filled from the stub server's
 * campaign, does not appear during a signed-in user's first three launches. It must appear on the
 * fourth launch with the campaign's title and text, and a fifth launch must not show it again.
 * Each launch builds the splash screen and then home with the intent the splash hands on, so every
 * launch takes the same start-up path.
 */
package com.valnelio.MainScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.AddPost.AddPostActivityTest;
import com.valnelio.CustomViews.InAppDialog;
import com.valnelio.StubbedApp;
import com.valnelio.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The server's in-app popup on the home screen, as launches of the app bring it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class InAppPopupTest {

    /**
     * Counts the InAppDialog instances among all dialogs Robolectric recorded as shown in this
     * test, so a popup that was shown once and later closed still counts as one.
     */
    private static int popupsShown() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof InAppDialog) n++;
        return n;
    }

    /** One launch of a signed-in user: splash, then home. */
    private static ShantiActivity launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShantiActivity home = Robolectric.buildActivity(ShantiActivity.class, SplashActivityTest.nextScreen(splash)).setup().get();
        HomeFeedTest.settle();
        return home;
    }

    @Test
    public void theCampaignPopupShowsAfterThreeLaunchesAndOnlyOnce() throws Exception {
        AddPostActivityTest.signedUpActiveUser();
        AppUtils.putPreference(RuntimeEnvironment.getApplication(), "loggedIn", true);
        // After these three launches no popup may have appeared yet.
        for (int i = 0; i < 3; i++) launch();
        assertEquals(0, popupsShown());

        launch();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof InAppDialog && popup.isShowing());
        String shown = HomeFeedTest.texts(popup.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Daily aarti") && shown.contains("Join the evening aarti"));

        // the same campaign is not shown again
        launch();
        assertEquals(1, popupsShown());
    }
}
