/*
 * Shows a ringing alarm: on creation it turns the screen on above the lock screen, looks up the
 * alarm whose id came in the launching intent, passes it back to AlarmScheduler, shows its label,
 * time and artwork, and starts its tune looping. Snooze, dismiss and back each stop the shared
 * media player before closing the screen, and snooze also schedules a snooze through the base
 * class. currentAlarm, set in showAlarm, is the state the click handlers read.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Application.ParamMap;
import com.valnelio.R;
import com.valnelio.Sqlite.Alarm;
import com.valnelio.Sqlite.AlarmDao;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen shown when an alarm goes off, with snooze and dismiss actions.
 */
public class MainAlarmActivity extends BaseDailyAlarm {

    @BindView(R.id.alarmImageView)
    SimpleDraweeView alarmImageView;
    @BindView(R.id.mainTimeView)
    TextView mainTimeView;

    @BindView(R.id.dismissAlarmView)
    TextView dismissAlarmView;

    @BindView(R.id.snoozeAlarm)
    TextView snoozeAlarm;

    @BindView(R.id.mainAlarmTitleView)
    TextView mainAlarmTitleView;

    /**
     * Set by showAlarm; stays null when the intent has no usable id or no row matches it.
     */
    private Alarm currentAlarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Flags are added before setContentView so the window turns the screen on, keeps it on and
        // appears above the keyguard as soon as it is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        setContentView(R.layout.activity_alarm_main);
        // Binding has to follow setContentView so the bound views exist, and showAlarm below
        // relies on them.
        ButterKnife.bind(this);
        // Loop the tune until the alarm is snoozed or dismissed
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.start();
            }
        });
        showAlarm();
    }

    /**
     * Queries alarms by id and returns the first match, or null when the query finds none.
     */
    private Alarm findAlarm(long id) {
        List<Alarm> alarmTunes = daoSession.getAlarmDao().queryBuilder().where(AlarmDao.Properties.idProperty.eq(id)).list();
        if (alarmTunes.size() > 0) {
            return alarmTunes.get(0);
        }
        return null;
    }

    private void showAlarm() {
        // -1 is both the default and the missing-id marker, so an extra that is explicitly set to
        // -1 is treated the same as no extra.
        if (getIntent().getExtras().containsKey("alarmId")) {
            long alarmId = getIntent().getLongExtra("alarmId", -1);
            if (alarmId != -1) {
                currentAlarm = findAlarm(alarmId);
                // Only an alarm whose isVibrate flag is set is shown; for any other alarm nothing
                // is filled in and no tune plays.
                if (currentAlarm != null && currentAlarm.isVibrate()) {
                    // Scheduling comes before any view or player work, so the alarm reaches
                    // AlarmScheduler even if a later step fails.
                    scheduleAlarm();

                    mainAlarmTitleView.setText(currentAlarm.getLabel());

                    if (currentAlarm.getTuneKey() != null) {
                        playTune(currentAlarm.getTuneKey());
                    }

                    // Snooze is offered only when snoozeMinutes is exactly 5; any other value,
                    // such as 0 or 10, hides the button.
                    if (currentAlarm.getSnoozeMinutes() == 5) {
                        snoozeAlarm.setVisibility(View.VISIBLE);
                    }
                    else{
                        snoozeAlarm.setVisibility(View.GONE);
                    }

                    mainTimeView.setText(currentAlarm.formatTime());
                    alarmImageView.setImageURI(currentAlarm.getTuneUri());

                    Map<String, String> params = new HashMap<>();
                    params.put("name", currentAlarm.getLabel());
                    params.put("time", currentAlarm.formatTime());

                    logEvent(AnalyticsEvents.ALARM_WENT_OFF, new ParamMap());
                }
            }
        }
    }

    private void scheduleAlarm() {
        AlarmScheduler alarmScheduler = new AlarmScheduler(getApplicationContext());
        alarmScheduler.scheduleAlarm(currentAlarm);
    }

    /**
     * Stops and releases the player only while it is playing; any exception is printed and
     * swallowed, so snooze, dismiss and back still go on to close the screen.
     */
    private void stopPlayer() {
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On API 21 and later, finishAndRemoveTask also removes the task from the recent-apps list;
     * earlier versions only finish.
     */
    private void finishActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    @OnClick(R.id.snoozeAlarm)
    public void snoozeAlarm() {
        logEvent(AnalyticsEvents.SNOOZE_ALARM_CLICKED, new ParamMap());

        // Repeats the 5-minute check from showAlarm, so for any other value the tap is logged
        // while the tune keeps playing and the screen stays open.
        if (currentAlarm.getSnoozeMinutes() == 5) {
            scheduleSnooze(currentAlarm);
            stopPlayer();
            finishActivity();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void cancelNotification() {
        ActivityNavigator.openShantiAndFinish(this);
    }

    /**
     * Stops the tune, hands over to ActivityNavigator.openShantiAndFinish, then finishes this
     * screen and its task.
     */
    @OnClick(R.id.dismissAlarmView)
    public void dismissAlarm() {
        logEvent(AnalyticsEvents.DISMISS_ALARM_CLICKED, new ParamMap());

        stopPlayer();
        cancelNotification();
        finishActivity();
    }

    /**
     * Unlike dismiss, back opens no other screen; the super call starts finishing, and the player
     * is stopped after it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopPlayer();
        finishActivity();
    }


}
