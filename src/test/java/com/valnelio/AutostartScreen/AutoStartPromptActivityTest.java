/*
 * Checks that saving an alarm on a device whose manufacturer is set to "Xiaomi" leads to the
 * autostart prompt, and that pressing the prompt's stop button stores a preference so a second
 * save starts nothing. saveAlarm opens the editor for tune id 7, picks Sunday and saves. The tune
 * row with id 7 must be in the DAO before the first save, so the test inserts it right after the
 * splash step.
 */
package com.valnelio.AutostartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.MiniAppNative.DailyAlarm.EditAlarmActivity;
import com.valnelio.R;
import com.valnelio.Sqlite.AlarmTuneDBModel;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class AutoStartPromptActivityTest {

    /** Saves a new alarm for the downloaded tune and returns what the edit screen started next. */
    private static Intent saveAlarm(SplashActivity splash) {
        // Opens the editor for tune 7, the id of the row the test inserts; the editor is built
        // from the intent started on splash.
        ActivityNavigator.openAlarmTuneEdit(splash, 7);
        EditAlarmActivity edit = Robolectric.buildActivity(EditAlarmActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Sunday is ticked before saving; each idle() runs the main-thread work that the click
        // before it posted.
        edit.findViewById(R.id.sunday_selector_checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.updateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor finishing confirms the save; the returned intent is null when the editor
        // started nothing afterwards.
        assertTrue(edit.isFinishing());
        return shadowOf(edit).getNextStartedActivity();
    }

    @Test
    public void firstAlarmOnAPhoneThatStopsBackgroundAppsAsksForAutostartUntilToldNotTo() throws Exception {
        // Build.MANUFACTURER is set before any activity is built, so every check of it in this
        // test sees this value.
        ShadowBuild.setManufacturer("Xiaomi");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        ((ValneLioApplication) splash.getApplicationContext()).getDaoSession().getAlarmTuneDao()
                .insert(new AlarmTuneDBModel(7, "file:///sdcard/om.png", "file:///sdcard/om.mp3", "om_chant", "Om Chant", 1024, "audio/mpeg"));

        Intent prompt = saveAlarm(splash);
        assertEquals(AutoStartPromptActivity.class.getName(), prompt.getComponent().getClassName());
        AutoStartPromptActivity screen = Robolectric.buildActivity(AutoStartPromptActivity.class, prompt).setup().get();
        assertEquals(screen.getString(R.string.autostart_permission_request), ((TextView) screen.findViewById(R.id.title_text_view)).getText().toString());
        screen.findViewById(R.id.action_button_stop).performClick();
        assertTrue(screen.isFinishing());
        // The stop button stored "dontShowStartupPrompt" as true; that flag is what the second
        // save below depends on.
        assertTrue(AppUtils.getBooleanPref(screen, "dontShowStartupPrompt"));

        // With the flag set, saving again starts no activity at all.
        assertNull(saveAlarm(splash));
    }
}
