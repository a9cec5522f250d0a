/*
 * A Robolectric test runs the breathing mini app on virtual time. It opens the app through its
 * deep link from the home screen, chooses an exercise, cancels a back press, and runs the timed
 * cycles until the finished sheet shows. idle only advances the main looper without real sleeps,
 * so a minute of breathing cycles costs no wall time. The ViewAnimator shadow registered in the
 * config lets TextSwitcher show the title it is given.
 */
package com.valnelio.MiniAppNative.breathing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.AddPost.AddPostActivityTest;
import com.valnelio.CustomViews.BackPopupBottomSheet;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.DeepLinkRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import java.time.Duration;

/**
 * The shadows entry applies the ViewAnimator shadow below to every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp", shadows = BreathingAppActivityTest.DeviceViewAnimator.class)
public class BreathingAppActivityTest {

    /**
     * Robolectric's own ViewAnimator shadow keeps the shown child apart from the field that
     * TextSwitcher.setText writes through, so each new title went to a hidden child. This one
     * leaves the platform's code to run, as on a device.
     */
    @Implements(ViewAnimator.class)
    public static class DeviceViewAnimator extends ShadowViewGroup {
    }

    @Rule
    public final AddPostActivityTest.FramesFollowTheClock frames = new AddPostActivityTest.FramesFollowTheClock();

    /**
     * Advances in 100 ms slices; a length that is not a multiple of 100 rounds up, so idle(150)
     * runs two slices, 200 ms.
     */
    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void chosenExerciseRunsItsTimedCyclesAskedBeforeLeavingAndEndsOnTheFinishedSheet() throws Exception {
        SplashActivityTest.nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The home screen (which loads the interstitial the exercise's back press asks for) opens the mini app's link.
        ShantiActivity home = Robolectric.buildActivity(ShantiActivity.class).setup().get();
        idle(500);
        new DeepLinkRouter(home).route("valnelio://breathingApp");
        Intent open = shadowOf(home).getNextStartedActivity();
        // The router may start other activities first; they are skipped until the breathing
        // activity's intent comes up.
        while (!BreathingAppActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(home).getNextStartedActivity();
        }
        BreathingAppActivity app = Robolectric.buildActivity(BreathingAppActivity.class, open).setup().get();
        idle(200);

        TextView start = app.findViewById(R.id.startButton);
        assertEquals(app.getString(R.string.media_get_started), start.getText().toString());
        start.performClick();
        idle(200);

        View selection = app.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BreathSelectionModeFragment).findFirst().get().getView();
        RadioButton box = selection.findViewById(R.id.type1);
        assertEquals(app.getString(R.string.breathingAppTitle1), box.getText().toString());
        ((RadioButton) selection.findViewById(R.id.type2)).performClick();
        // Picking the second type switches the description text; the first type is then picked
        // again before starting.
        assertEquals(app.getString(R.string.breathingAppDescription2), ((TextView) selection.findViewById(R.id.descriptionTextView)).getText().toString());
        box.performClick();
        selection.findViewById(R.id.startButton).performClick();
        idle(100);

        // A back press mid-exercise shows the confirm sheet with the end-early text; cancel hides
        // it and leaves the activity running.
        app.onBackPressed();
        Dialog confirm = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BackPopupBottomSheet).findFirst().get();
        assertTrue(confirm.isShowing());
        assertEquals(app.getString(R.string.breathingAppendEarly), ((TextView) confirm.findViewById(R.id.dialogTextView)).getText().toString());
        confirm.findViewById(R.id.cancelButtonView).performClick();
        idle(100);
        assertFalse(confirm.isShowing());
        assertFalse(app.isFinishing());

        TextSwitcher title = app.findViewById(R.id.breathingStateTextView);
        boolean exhaleShown = false;
        // 600 ticks of 100 ms, one minute; records whether the exhale text was ever the switcher's
        // shown child.
        for (int ms = 0; ms < 60000; ms += 100) {
            idle(100);
            exhaleShown |= app.getString(R.string.breathingAppExhale1).equals(((TextView) title.getCurrentView()).getText().toString());
        }
        assertTrue(exhaleShown);
        Dialog finished = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BreathingAppFinishedBottomSheet).findFirst().get();
        assertTrue(finished.isShowing());
        // The finished sheet names the chosen exercise, the first type.
        assertEquals(app.getString(R.string.breathingAppTitle1), ((TextView) finished.findViewById(R.id.nameView)).getText().toString());
    }
}
