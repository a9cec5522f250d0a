/*
 * Registers and removes system alarms for stored Alarm records. scheduleAlarm asks AlarmManager
 * for a wake-up at the alarm's next trigger time, using the most exact call the OS level offers.
 * Where supported it also registers the alarm as an alarm clock, and then it starts
 * AlarmNotificationBuilderService with the alarm id. cancelAlarm removes the alarm through an
 * equal PendingIntent and tells the same service to cancel its notification. Both methods build
 * their PendingIntents from the alarm id, so scheduling and cancelling the same alarm refer to the
 * same system entry.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valnelio.Sqlite.Alarm;

public final class AlarmScheduler {

  private Context context;

  public AlarmScheduler(Context context){
    // The application context is kept so the scheduler does not hold on to an Activity.
    this.context = context.getApplicationContext();
  }

  public final void scheduleAlarm(Alarm alarm){

    if(!alarm.isVibrate()){
      return;
    }

    long ringTime = alarm.nextTriggerMillis();
    AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    PendingIntent alarmIntent = buildAlarmIntent(alarm.getId());

    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
      // setExact isn't available before KitKat, so use set instead.
      alarmMgr.set(AlarmManager.RTC_WAKEUP,
          ringTime, alarmIntent);
    }else if(Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT &&
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
      // For versions Kitkat to before Marshmallow where we need to use setExact as setExactAndAllowWhileIdle is not available
        alarmMgr.setExact(AlarmManager.RTC_WAKEUP,
            ringTime, alarmIntent);
    }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
      // From Marshmallow on, setExactAndAllowWhileIdle also fires while the device is idle.
        alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
            ringTime, alarmIntent);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // This call passes a PendingIntent equal to alarmIntent (same request code and intent), so
      // AlarmManager replaces the alarm set above rather than adding a second; the AlarmClockInfo
      // also gives the system the show intent for its next-alarm display.
      alarmMgr.setAlarmClock(new
          AlarmManager.AlarmClockInfo(ringTime, buildAlarmShowIntent(alarm.getId())), buildAlarmIntent(alarm.getId()));
    }else{
      alarmMgr.set(AlarmManager.RTC_WAKEUP,
          ringTime, alarmIntent);
      // Before Lollipop, also broadcast that an alarm has been set
      Intent inte = new Intent("android.intent.action.ALARM_CHANGED");
      inte.putExtra("alarmSet", true);
      context.sendBroadcast(inte);
    }

    Intent i = new Intent(context, AlarmNotificationBuilderService.class);

    i.putExtra("alarmId", alarm.getId());
    // A failure to start the service is printed and ignored, so the alarm stays scheduled either
    // way.
    try{
      context.startService(i);
    }catch(Exception e){
      e.printStackTrace();
    }

  }

  public final void cancelAlarm(Alarm alarm){

    long ringTime = alarm.nextTriggerMillis();

    AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    PendingIntent alarmIntent = buildAlarmIntent(alarm.getId());

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(ringTime, alarmIntent);
      PendingIntent showIntent = buildAlarmShowIntent(alarm.getId());
    }

    // cancel removes every alarm whose PendingIntent matches alarmIntent, which includes the one
    // registered through setAlarmClock.
    alarmMgr.cancel(alarmIntent);

    Intent i = new Intent(context, AlarmNotificationBuilderService.class);
    i.putExtra("cancelNotification", alarm.getId());
    context.startService(i);
  }

  /**
   * The request code is the id cast to int, keeping its low 32 bits; for example, alarms 7 and 8
   * get request codes 7 and 8 and so separate PendingIntents.
   */
  private PendingIntent buildAlarmIntent(long id){
    Intent notificationIntent = new Intent(context, MainAlarmActivity.class);

    notificationIntent.putExtra("alarmId", id);
    notificationIntent.addCategory(Intent.CATEGORY_DEFAULT);

    PendingIntent launchIntent;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
       launchIntent = PendingIntent
          .getActivity(context, (int)id, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
    }else{
       launchIntent = PendingIntent
          .getActivity(context, (int)id, notificationIntent, 0);
    }

    return launchIntent;
  }

  private PendingIntent buildAlarmShowIntent(long id){
    // Intent used to show the alarm's details from the system's next-alarm info.

    Intent notificationIntent = new Intent(context, MainAlarmActivity.class);

    notificationIntent.putExtra("alarmId", id);
    notificationIntent.addCategory(Intent.CATEGORY_DEFAULT);
    notificationIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

    PendingIntent launchIntent;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
       launchIntent = PendingIntent
         .getActivity(context, (int)id, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }else{
       launchIntent = PendingIntent
         .getActivity(context, (int)id, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT );

    }

    return launchIntent;
  }

}
