/*
 * Robolectric tests for the daily alarm mini app, covering the list screen, the edit screen, the
 * ringing screen and rescheduling after a boot. Each test signs up through the splash, stores a
 * downloaded tune in the app's DAO session and opens AlarmsActivity from its deep link. New alarms
 * come either from the broadcast the tune list sends or from the plus button. The framework starts
 * no screens here: each test takes the intent a screen recorded on its shadow and builds the next
 * activity from it, and results are fed back with receiveResult. Scheduled alarms are read from
 * the shadow AlarmManager.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.R;
import com.valnelio.Sqlite.Alarm;
import com.valnelio.Sqlite.AlarmTuneDBModel;
import com.valnelio.Sqlite.DaoSession;
import com.valnelio.StubbedApp;
import com.valnelio.util.DeepLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class AlarmsActivityTest {

    /**
     * The stored tune and the media info registered for playback share this path; the ringing
     * screen can only play if the two match.
     */
    private static final String TUNE_FILE = "file:///sdcard/valneLio/alarm-Om Chant.mp3";

    /**
     * Six rounds advance the main looper 300 ms in all. The short real sleeps give work on other
     * threads time to post its results back before the next round.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Signs up, keeps a downloaded tune (as the tune list's download does) and opens the alarm list from its link. */
    private static AlarmsActivity openAlarmList(SplashActivity splash) throws Exception {
        SplashActivityTest.nextScreen(splash);
        // Tune id 7 is the id the OPEN_EDIT_ALARM broadcast names, and the fourth argument is what
        // a saved alarm keeps as its tune key.
        dao(splash).getAlarmTuneDao().insert(new AlarmTuneDBModel(7, "file:///sdcard/om.png", "file:///sdcard/om.mp3", TUNE_FILE, "Om Chant", 1024, "audio/mpeg"));
        new DeepLinkRouter(splash).route("valnelio://alarm");
        // The deep link router only records the start, so the alarm list is built from the
        // recorded intent.
        AlarmsActivity list = Robolectric.buildActivity(AlarmsActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        settle();
        return list;
    }

    /** The tune list's "set alarm" sends this broadcast; the alarm list opens the new-alarm screen for that tune. */
    private static ActivityController<EditAlarmActivity> newAlarmForTune(AlarmsActivity list) throws Exception {
        list.sendBroadcast(new Intent("com.valnelio.OPEN_EDIT_ALARM").putExtra("alarmTuneId", 7L));
        settle();
        // The controller is returned set up but not finished, so callers can drive the edit screen
        // and destroy it later.
        return Robolectric.buildActivity(EditAlarmActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    private static DaoSession dao(Context context) {
        // Tests read the same DAO session the app writes through, so rows saved by screens are
        // visible here.
        return ((ValneLioApplication) context.getApplicationContext()).getDaoSession();
    }

    private static ShadowAlarmManager alarms(Context context) {
        // The shadow reports the alarms the app registered, with their trigger times and pending
        // intents.
        return shadowOf((AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void alarmWithSnoozeIsListedEditedByIdAndRingsItsTune() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlarmsActivity list = openAlarmList(splash);
        // The empty-state view shows while no alarm exists.
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_alarms_view).getVisibility());

        ActivityController<EditAlarmActivity> edit = newAlarmForTune(list);
        edit.get().findViewById(R.id.monday_selector_checkbox).performClick();
        // Idling lets the day checkbox's change be handled before the switch and the save button
        // are pressed.
        shadowOf(Looper.getMainLooper()).idle();
        edit.get().findViewById(R.id.snooze_switch).performClick();
        edit.get().findViewById(R.id.updateButton).performClick();
        settle();
        assertTrue(edit.get().isFinishing());
        // Destroying the edit screen and settling returns control to the list, which then shows
        // the saved row.
        edit.pause().stop().destroy();
        settle();

        Alarm saved = dao(list).getAlarmDao().loadAll().get(0);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        // The row shows the time as the stored alarm formats it, and its switch starts checked for
        // a new alarm.
        assertEquals(saved.formatTime(), ((TextView) row.findViewById(R.id.alarmTimeView)).getText().toString());
        assertTrue(((Switch) row.findViewById(R.id.alarmSwitchView)).isChecked());

        // Tapping a row opens the edit screen with the row's id in the alarmId extra. That screen
        // shows the editing title and the stored snooze setting.
        row.findViewById(R.id.parentView).performClick();
        settle();
        Intent editById = shadowOf(list).getNextStartedActivity();
        assertEquals(saved.getId(), editById.getLongExtra("alarmId", -1));
        EditAlarmActivity editing = Robolectric.buildActivity(EditAlarmActivity.class, editById).setup().get();
        assertEquals(list.getString(R.string.alarm_editing_title), ((TextView) editing.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(((Switch) editing.findViewById(R.id.snooze_switch)).isChecked());

        // The alarm goes off: the system starts what AlarmScheduler registered.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(list, Uri.parse(TUNE_FILE)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The next scheduled alarm's pending intent is unwrapped and started as the ringing
        // screen, as the system would do at trigger time.
        ShadowAlarmManager.ScheduledAlarm next = alarms(list).peekNextScheduledAlarm();
        assertNotNull(next);
        Intent ringIntent = shadowOf(next.operation).getSavedIntent();
        MainAlarmActivity ring = Robolectric.buildActivity(MainAlarmActivity.class, ringIntent).setup().get();
        settle();
        assertEquals(saved.formatTime(), ((TextView) ring.findViewById(R.id.mainTimeView)).getText().toString());
        // With snooze on, the ringing screen offers its snooze button and plays the tune.
        assertEquals(View.VISIBLE, ring.findViewById(R.id.snoozeAlarm).getVisibility());
        assertTrue(ring.mediaPlayer.isPlaying());

        // Taken before the tap, so the expected snooze of about five minutes must land between
        // 290000 and 310000 ms later. The 10 s margin on each side absorbs the time the tap and
        // settling take.
        long before = System.currentTimeMillis();
        ring.findViewById(R.id.snoozeAlarm).performClick();
        settle();
        assertTrue(ring.isFinishing());
        assertTrue(alarms(list).getScheduledAlarms().stream().anyMatch(a ->
                a.triggerAtTime >= before + 290000 && a.triggerAtTime <= before + 310000));
    }

    @Test
    public void switchedOffAlarmStaysSilentAndABootReschedulesOnlyAlarmsThatAreOn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlarmsActivity list = openAlarmList(splash);
        // Two identical Friday alarms are saved so that one can be switched off while the other
        // stays on.
        for (int i = 0; i < 2; i++) {
            ActivityController<EditAlarmActivity> edit = newAlarmForTune(list);
            edit.get().findViewById(R.id.friday_selector_checkbox).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            edit.get().findViewById(R.id.updateButton).performClick();
            edit.pause().stop().destroy();
            settle();
        }
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getChildCount());
        // Switches off the first row; the test then tells the switched-off alarm from the other by
        // isVibrate being false.
        rows.getChildAt(0).findViewById(R.id.alarmSwitchView).performClick();
        settle();
        List<Alarm> stored = dao(list).getAlarmDao().loadAll();
        Alarm off = stored.stream().filter(a -> !a.isVibrate()).findFirst().get();
        Alarm on = stored.stream().filter(Alarm::isVibrate).findFirst().get();

        // Starting the ringing screen directly for the switched-off alarm leaves its time empty
        // and plays nothing.
        MainAlarmActivity ring = Robolectric.buildActivity(MainAlarmActivity.class,
                new Intent(list, MainAlarmActivity.class).putExtra("alarmId", off.getId())).setup().get();
        assertEquals("", ((TextView) ring.findViewById(R.id.mainTimeView)).getText().toString());
        assertFalse(ring.mediaPlayer.isPlaying());

        // A reboot forgets every registered alarm; the boot work the Application enqueues hands on to OnBootUpAlarmScheduler.
        ShadowAlarmManager.reset();
        // Clearing started services makes the next started service the one the boot work starts.
        shadowOf(list.getApplication()).clearStartedServices();
        BootUpJobIntentService bootWork = Robolectric.buildService(BootUpJobIntentService.class).create().get();
        // onHandleWork is called directly rather than through the job scheduler.
        bootWork.onHandleWork(new Intent());
        Intent reschedule = shadowOf(list.getApplication()).getNextStartedService();
        assertEquals(OnBootUpAlarmScheduler.class.getName(), reschedule.getComponent().getClassName());
        // The scheduler's intent handler also runs directly. Afterwards exactly one alarm is
        // registered, and its intent carries the id of the alarm that is still on.
        Robolectric.buildService(OnBootUpAlarmScheduler.class, reschedule).create().get().onHandleIntent(reschedule);

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms(list).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(on.getId(), shadowOf(scheduled.get(0).operation).getSavedIntent().getLongExtra("alarmId", -1));
    }

    @Test
    public void plusOpensANewAlarmThatIsNotSavedWithoutATune() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlarmsActivity list = openAlarmList(splash);

        // The plus button opens the edit screen with the create title and no tune chosen.
        list.findViewById(R.id.create_alarm_fab).performClick();
        EditAlarmActivity fresh = Robolectric.buildActivity(EditAlarmActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(list.getString(R.string.alarm_create_title), ((TextView) fresh.findViewById(R.id.toolbar_title)).getText().toString());
        fresh.findViewById(R.id.updateButton).performClick();
        settle();

        // Saving without a tune keeps the screen open, shows an alert and stores no alarm.
        assertFalse(fresh.isFinishing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(dao(list).getAlarmDao().loadAll().isEmpty());
    }

    /** The tune picker of a new alarm lists the server's tunes; one is downloaded and chosen. */
    @Test
    public void aTuneFromTheServerListDownloadsAndIsChosenForANewAlarm() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlarmsActivity list = openAlarmList(splash);
        list.findViewById(R.id.create_alarm_fab).performClick();
        EditAlarmActivity edit = Robolectric.buildActivity(EditAlarmActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.alarm_select_tune_button).performClick();
        // The picker's starting intent is kept, because receiveResult needs it later to route the
        // picker's result back.
        Intent pick = shadowOf(edit).getNextStartedActivity();
        SelectAlarmTune tunes = Robolectric.buildActivity(SelectAlarmTune.class, pick).setup().get();
        settle();

        // The first row holds the server's tune, with its download button visible.
        View row = ((RecyclerView) tunes.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("Om Chant", ((TextView) row.findViewById(R.id.alarm_tune_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.alarm_tune_download_button).getVisibility());
        row.findViewById(R.id.alarm_tune_download_button).performClick();
        // The shadow DownloadManager keeps each enqueued request, and the first one must point at
        // the stub server's media path.
        ShadowDownloadManager.ShadowRequest download = shadowOf(shadowOf((DownloadManager) tunes.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0));
        assertEquals(StubServer.baseUrl() + "media/t1.mp3", download.getUri().toString());
        // The system's DownloadManager reports the download done.
        tunes.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        settle();
        // Another download finishing later doesn't save this tune a second time.
        int tunesKept = dao(list).getAlarmTuneDao().loadAll().size();
        tunes.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        settle();
        assertEquals(tunesKept, dao(list).getAlarmTuneDao().loadAll().size());

        // The row is looked up again because the list may have rebound its views after the
        // download.
        row = ((RecyclerView) tunes.findViewById(R.id.recyclerView)).getChildAt(0);
        row.findViewById(R.id.alarm_tune_select_button).performClick();
        settle();
        assertTrue(tunes.isFinishing());
        // The picker's result is handed to the edit screen by hand, using the intent that started
        // the picker.
        shadowOf(edit).receiveResult(pick, shadowOf(tunes).getResultCode(), shadowOf(tunes).getResultIntent());
        edit.findViewById(R.id.monday_selector_checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.updateButton).performClick();
        settle();
        Alarm saved = dao(list).getAlarmDao().loadAll().get(0);
        assertEquals("Om Chant", saved.getTuneName());
        // The saved alarm keeps the downloaded file's destination path as its tune key.
        assertEquals(download.getDestination().getPath(), saved.getTuneKey());
    }
}
