/*
 * Robolectric tests for saving a new alarm on EditAlarmActivity. Each test stores tune 7 in the
 * app's DAO session, opens the edit screen for it through ActivityNavigator, ticks Monday and
 * presses save, then reads the alarm table back. The first test checks the saved row's tune and
 * day, the second its time.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TimePicker;

import com.valnelio.Activities.SplashActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.R;
import com.valnelio.Sqlite.Alarm;
import com.valnelio.Sqlite.AlarmTuneDBModel;
import com.valnelio.Sqlite.DaoSession;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class)
public class EditAlarmActivityTest {

    @Test
    public void addingAnAlarmForADownloadedTuneSavesItInTheAlarmTable() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling lets the splash finish its start-up work before the DAO session is read.
        shadowOf(Looper.getMainLooper()).idle();
        DaoSession dao = ((ValneLioApplication) splash.getApplicationContext()).getDaoSession();
        // The fourth argument is what a saved alarm keeps as its tune key, and the fifth is its
        // tune name.
        dao.getAlarmTuneDao().insert(new AlarmTuneDBModel(7, "file:///sdcard/om.png", "file:///sdcard/om.mp3", "om_chant", "Om Chant", 1024, "audio/mpeg"));
        // Counting first keeps the check valid when earlier rows exist.
        int before = dao.getAlarmDao().loadAll().size();

        ActivityNavigator.openAlarmTuneEdit(splash, 7);
        // ActivityNavigator only records the start on the splash's shadow, so the screen is built
        // from that intent.
        Intent open = shadowOf(splash).getNextStartedActivity();
        EditAlarmActivity screen = Robolectric.buildActivity(EditAlarmActivity.class, open).setup().get();
        screen.findViewById(R.id.monday_selector_checkbox).performClick();
        // Idling after the checkbox lets its change be handled before saving.
        shadowOf(Looper.getMainLooper()).idle();
        // The save button as EditAlarmActivity_ViewBinding binds it (to updateAlarm).
        screen.findViewById(R.id.updateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A successful save finishes the screen.
        assertTrue(screen.isFinishing());
        List<Alarm> alarms = dao.getAlarmDao().loadAll();
        assertEquals(before + 1, alarms.size());
        // The new row is expected to come last in loadAll's order.
        Alarm saved = alarms.get(alarms.size() - 1);
        assertEquals("Om Chant", saved.getTuneName());
        assertEquals("om_chant", saved.getTuneKey());
        assertTrue(saved.isMonday());
    }

    @Test
    public void aNewAlarmForATuneIsSavedForTheTimeThePickerShows() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DaoSession dao = ((ValneLioApplication) splash.getApplicationContext()).getDaoSession();
        dao.getAlarmTuneDao().insert(new AlarmTuneDBModel(7, "file:///sdcard/om.png", "file:///sdcard/om.mp3", "om_chant", "Om Chant", 1024, "audio/mpeg"));

        ActivityNavigator.openAlarmTuneEdit(splash, 7);
        EditAlarmActivity screen = Robolectric.buildActivity(EditAlarmActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The picker is never set; it is kept only to read the time it shows once the alarm is
        // saved.
        TimePicker picker = screen.findViewById(R.id.time_picker);
        screen.findViewById(R.id.monday_selector_checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.updateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Alarm> alarms = dao.getAlarmDao().loadAll();
        Alarm saved = alarms.get(alarms.size() - 1);
        // Hour and minute are joined into one string so that a mismatch in either shows both
        // values, for example 7:5 against 7:6.
        assertEquals(picker.getHour() + ":" + picker.getMinute(), saved.getHour() + ":" + saved.getMinute());
    }
}
