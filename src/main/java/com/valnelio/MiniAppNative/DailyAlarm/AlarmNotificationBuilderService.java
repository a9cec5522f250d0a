/*
 * Keeps a foreground notification about the next alarm in step with commands sent to it as start
 * intents. onStartCommand reads the intent's extras and does one of three things: it loads an
 * alarm by id and posts its next trigger time, it posts a snooze message, or it drops the
 * notification. Both notifications go through startForeground with the same id, so each one
 * replaces whatever was shown before. stopForeground(true) takes it away again.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.valnelio.Application.ValneLioApplication;
import com.valnelio.R;
import com.valnelio.Sqlite.Alarm;
import com.valnelio.Sqlite.AlarmDao;
import com.valnelio.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AlarmNotificationBuilderService extends Service
{
    /**
     * Set on every alarmId command, and set to null when the id matched no row; the notification
     * itself gets the alarm passed in directly.
     */
    private Alarm currentAlarm;

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Start-only service: binding is not supported, and all work arrives through
        // onStartCommand.
        return null;
    }

    private static String formatTime(Date time)
    {
        // Gives the full weekday name plus the 24-hour time in the default locale, e.g. a trigger
        // at 7:05 on a Monday becomes "Monday 07:05".
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE HH:mm");
        return sdf.format(time);
    }

    private void showAlarmNotification(Context context, Alarm alarm)
    {
        Intent notificationIntent = new Intent(getApplicationContext(), AlarmsActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pending;
        // FLAG_IMMUTABLE is only added from Android 6 on. Request code 0 means this and the snooze
        // notification share one PendingIntent to the alarm list, refreshed by
        // FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            pending = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        else
        {
            pending = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        String title = getString(R.string.upcoming_alarm_string);
        String channelId = "";

        // Channels exist only from Android 8; below that the channel id stays empty and the
        // builder ignores it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            channelId = AppUtils.createSoundChannel(getApplicationContext(), true);
        }

        // The subtitle shows when the alarm fires next, not when it was set.
        long millis = alarm.nextTriggerMillis();
        String subtitle = formatTime(new Date(millis));


        Notification noti = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setOngoing(true)
                .setContentText(subtitle)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.alarm_clock_icon))
                .setSmallIcon(R.drawable.alarm_clock_icon)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pending)
                .build();

        // Fixed id 1303 is shared with the snooze notification, so the two never stack.
        // startForeground also keeps the service in the foreground while the notification shows.
        startForeground(1303, noti);
    }

    private void showSnoozeNotification(Context app)
    {
        Intent intent = new Intent(getApplicationContext(), AlarmsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            channelId = AppUtils.createSoundChannel(getApplicationContext(), true);
        }

        PendingIntent pending;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            pending = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        else
        {
            pending = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        String title = getString(R.string.upcoming_alarm_string);
        // Unlike the alarm notification, no time is shown here, only the fixed snooze text.
        String subtitle = getString(R.string.upcoming_alarm_snooze_string);

        Notification noti = new NotificationCompat.Builder(app, channelId)
                .setContentTitle(title)
                .setOngoing(true)
                .setContentText(subtitle)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.alarm_clock_icon))
                .setSmallIcon(R.drawable.alarm_clock_icon)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pending)
                .build();

        this.getSystemService(Context.NOTIFICATION_SERVICE);

        startForeground(1303, noti);
    }

    private void cancelNotification()
    {
        // true removes the notification as well as leaving the foreground state; the service
        // object itself is not stopped here.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The intent is null when the system recreates the sticky service after killing it, and
        // then nothing is shown.
        if (intent != null)
        {
            // Extras are tested in this order and only the first one present is handled, so an
            // intent carrying both alarmId and cancelNotification shows the alarm.
            if (intent.hasExtra("alarmId"))
            {
                long alarmId = intent.getLongExtra("alarmId", -1L);

                List<Alarm> alarms = ((ValneLioApplication) getApplicationContext()).getDaoSession().getAlarmDao().queryBuilder().where(AlarmDao.Properties.idProperty.eq(alarmId)).list();

                // An id with no row, e.g. the default -1 or a deleted alarm, leaves the current
                // notification untouched.
                if (alarms.size() > 0)
                {
                    currentAlarm = alarms.get(0);
                    showAlarmNotification(getApplicationContext(), currentAlarm);
                }
                else
                {
                    currentAlarm = null;
                }

            }
            else if (intent.hasExtra("snoozeAlarm"))
            {
                showSnoozeNotification(getApplicationContext());
            }
            else if (intent.hasExtra("cancelNotification"))
            {
                cancelNotification();
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, calling this
        // again with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

}
