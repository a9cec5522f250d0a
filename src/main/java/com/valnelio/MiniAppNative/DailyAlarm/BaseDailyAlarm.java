/*
 * Shared base for the alarm screens: it owns one MediaPlayer and the database session, both
 * created in onCreate, and offers the operations the subclasses' receivers call. Tunes are played
 * or toggled by file path. Alarms are looked up by id and switched on or off by updating the row,
 * then scheduling or cancelling them. Snoozes are set straight on AlarmManager with a
 * PendingIntent that opens MainAlarmActivity. Storage permission uses request code 301, and a
 * denial loops through a dialog until the user grants it or the screen closes.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.valnelio.Application.ValneLioApplication;
import com.valnelio.MiniAppNative.MiniAppActivity;
import com.valnelio.R;
import com.valnelio.Sqlite.Alarm;
import com.valnelio.Sqlite.AlarmDao;
import com.valnelio.Sqlite.DaoSession;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AppUtils;
import com.valnelio.util.StoragePermissions;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class BaseDailyAlarm extends MiniAppActivity
{

    /**
     * Created in onCreate, then released and set to null in onDestroy; playTune calls it without a
     * null check.
     */
    protected MediaPlayer mediaPlayer;
    /**
     * Path of the tune last loaded; it stays null until playTune first loads one.
     */
    protected String currentTune;

    protected DaoSession daoSession;

    protected static long generateRandomId()
    {
        UUID u = java.util.UUID.randomUUID();

        // Masking the sign bit keeps the id between 0 and Long.MAX_VALUE, so it is never -1, the
        // missing-id value used with intent extras.
        long id = u.getMostSignificantBits() & 0x7FFFFFFFFFFFFFFFL;

        return id;
    }

    /**
     * Empty by default; AlarmsActivity overrides it to open the tune editor.
     */
    protected void openAlarmTune(long alarmTuneId)
    {

    }

    /**
     * It only pauses, so a later playTune with the same file resumes where it stopped.
     */
    protected final void onBreathingStart()
    {
        if (mediaPlayer != null)
        {
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.pause();
            }
        }
    }

    protected final void playTune(String fileName)
    {
        Uri uri = Uri.parse(fileName);

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(true);

        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Example: with a maximum of 15 the threshold is round(7.5) = 8. A current volume of 5 is
        // raised to round(11.25) = 11, while 9 is left as it is. The volume is set before the
        // play/pause decision, so it also applies when the call ends up pausing.
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        double percentage = 0.5d;

        int calcVolume = (int) Math.round(max * percentage);

        // Raise the volume to three quarters when it is below half
        if (volume < calcVolume)
        {
            volume = (int) Math.round(max * (percentage + 0.25d));
        }

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

        if (currentTune != null)
        {
            // Same file: toggles between playing and paused without reloading.
            if (currentTune.equals(fileName))
            {
                if (mediaPlayer.isPlaying())
                {
                    mediaPlayer.pause();
                }
                else
                {
                    mediaPlayer.start();
                }
            }
            else
            {
                // Different file: the player is stopped, reset and prepared synchronously on the
                // new file. On failure the error is logged and currentTune keeps the old path.
                mediaPlayer.stop();

                try
                {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(getApplicationContext(), uri);
                    mediaPlayer.prepare();
                    mediaPlayer.start();

                    currentTune = fileName;
                }
                catch (Exception ex)
                {
                    Log.d("ALARMS", ex.getLocalizedMessage());
                }
            }
        }
        else
        {
            try
            {
                // First tune since the player was created: load, prepare and start it.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(getApplicationContext(), uri);
                mediaPlayer.prepare();
                mediaPlayer.start();

                currentTune = fileName;
            }
            catch (Exception ex)
            {
                Log.d("ALARMS", ex.getLocalizedMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mediaPlayer = new MediaPlayer();

        // The application's shared session; the subclasses' receivers use it too.
        daoSession = ((ValneLioApplication) getApplicationContext()).getDaoSession();
    }

    @Override
    protected void onDestroy()
    {
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        super.onDestroy();
    }

    @Override
    public final String getMiniAppName()
    {
        return "DailyAlarm";
    }

    protected final void showMessageDialog(String title, String message)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.drawable.default_temple_icon);
        // The OK listener is empty; tapping the button just closes the dialog.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        alertDialog.show();
    }

    /**
     * Returns the first row with this id, or null when none matches.
     */
    private Alarm findAlarm(long alarmId)
    {
        List<Alarm> alarms = daoSession.getAlarmDao().queryBuilder().where(AlarmDao.Properties.idProperty.eq(alarmId)).list();

        Alarm alarm = null;

        if (alarms.size() > 0)
        {
            alarm = alarms.get(0);
        }

        return alarm;
    }

    /**
     * The vibrate flag serves as the on/off state here. Only a set flag is cleared, saved and has
     * its schedule cancelled, so disabling an alarm that is already off does nothing.
     */
    protected final void disableAlarm(long alarmId)
    {
        final Alarm alarm = findAlarm(alarmId);

        if (alarm.isVibrate())
        {
            alarm.setVibrate(false);
            saveAlarm(alarm);

            AlarmScheduler alarmScheduler = new AlarmScheduler(getApplicationContext());
            alarmScheduler.cancelAlarm(alarm);
        }
    }

    /**
     * Mirror of disableAlarm: only when the flag is off is it set, saved, and the alarm scheduled
     * through AlarmScheduler.
     */
    protected final void enableAlarm(long alarmId)
    {
        final Alarm alarm = findAlarm(alarmId);

        if (!alarm.isVibrate())
        {
            alarm.setVibrate(true);
            saveAlarm(alarm);

            AlarmScheduler alarmScheduler = new AlarmScheduler(getApplicationContext());
            alarmScheduler.scheduleAlarm(alarm);
        }
    }

    private void saveAlarm(Alarm alarm)
    {
        AlarmDao dao = daoSession.getAlarmDao();

        // update writes the whole entity back to its existing row.
        dao.update(alarm);
    }

    // Fires the alarm again five minutes from now
    protected final void scheduleSnooze(Alarm alarm)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis() + 300000);
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // Targets MainAlarmActivity with the alarm's id as an extra, using a request code derived
        // from that id.
        PendingIntent pendingIntent = createAlarmPendingIntent(alarm.getId());

        // Before KitKat, set fires at the exact time; KitKat to Lollipop need setExact, and from
        // Android 6 setExactAndAllowWhileIdle also fires in Doze.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
        else if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    protected final void requestStoragePermission()
    {
        // 301 is the request code that onRequestPermissionsResult matches below.
        if (!StoragePermissions.checkStoragePermission(BaseDailyAlarm.this, 301))
        {
        }
    }

    private PendingIntent createAlarmPendingIntent(long alarmId)
    {
        Intent intent = new Intent(BaseDailyAlarm.this, MainAlarmActivity.class);

        intent.putExtra("alarmId", alarmId);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        PendingIntent pending = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // The request code is the id narrowed to int, keeping pending intents for different
            // alarms apart. No update flag is set, so an existing matching one is reused as is.
            pending = PendingIntent.getActivity(BaseDailyAlarm.this, (int) alarmId, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        else
        {
            pending = PendingIntent.getActivity(BaseDailyAlarm.this, (int) alarmId, intent, 0);
        }
        return pending;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 301:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                }
                else
                {
                    // A denial or an empty result shows a dialog whose OK asks again and whose
                    // Cancel finishes the activity.
                    showStoragePermissionDialog();
                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void showStoragePermissionDialog()
    {
        AlertDialog.Builder permissionAlertBuilder = new AlertDialog.Builder(this);

        permissionAlertBuilder.setTitle("Please provide storage permission to use alarms");

        permissionAlertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                requestStoragePermission();
            }
        });

        permissionAlertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                finish();
            }
        });

        permissionAlertBuilder.show();
    }

    protected final void showOemStartupPrompt()
    {
        // The prompt is skipped once this preference is true; this class never writes it.
        boolean dontShowPromptAgain = AppUtils.getBooleanPref(BaseDailyAlarm.this, "dontShowStartupPrompt");

        if (!dontShowPromptAgain)
        {
            String manufacturer = android.os.Build.MANUFACTURER;

            // Only these three manufacturers, matched case-insensitively, get the auto-start
            // prompt.
            if ("xiaomi".equalsIgnoreCase(manufacturer))
            {
                ActivityNavigator.openAutoStartPrompt(this);
            }
            else if ("oppo".equalsIgnoreCase(manufacturer))
            {
                ActivityNavigator.openAutoStartPrompt(this);
            }
            else if ("vivo".equalsIgnoreCase(manufacturer))
            {
                ActivityNavigator.openAutoStartPrompt(this);
            }
        }
    }

    /** Registers a receiver that only this app's own broadcasts reach (the flag exists from Android 13). */
    protected void registerInApp(BroadcastReceiver receiver, String action)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(receiver, new IntentFilter(action), RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(receiver, new IntentFilter(action));
    }
}
