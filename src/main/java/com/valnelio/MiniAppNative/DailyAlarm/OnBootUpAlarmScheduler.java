/*
 * Registers saved alarms with AlarmScheduler again each time the service receives an intent.
 * Alarms are read from AlarmRepository; if reading fails, the error is sent to Crashlytics and
 * nothing is scheduled, and only alarms whose isVibrate flag is set are passed on.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.valnelio.Sqlite.Alarm;

import java.util.List;

public class OnBootUpAlarmScheduler extends IntentService {

    public OnBootUpAlarmScheduler() {
        super("OnBootUpAlarmScheduler");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            Log.d("ALARMS", "OnHandleIntent");
            final AlarmScheduler alarmScheduler = new AlarmScheduler(this);
            final AlarmRepository alarmRepository = new AlarmRepository(this);
            List<Alarm> alarmList = null;
            try {
                alarmList = alarmRepository.getAlarms();
            } catch (Exception e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
            if (alarmList != null && alarmList.size() > 0) {
                for (Alarm alarm: alarmList) {
                    if (alarm.isVibrate()) {
                        alarmScheduler.scheduleAlarm(alarm);
                    }
                }
            }
        }
    }
}
