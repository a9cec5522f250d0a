/*
 * Runs as a scheduled job that reads an alarm id from the job extras and opens MainAlarmActivity
 * for it, failing when no id was stored.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.content.Intent;

import com.evernote.android.job.Job;
import com.evernote.android.job.util.support.PersistableBundleCompat;

public final class AlarmJob extends Job {

  @Override
  protected Result onRunJob(Params params) {
    PersistableBundleCompat bundle = params.getExtras();

    // 0 is the default for a missing key, so it marks an absent id.
    final long alarmProfileId = bundle.getLong("alarmId", 0);
    if(alarmProfileId != 0){
      Intent intent = new Intent(getContext(), MainAlarmActivity.class);
      intent.putExtra("alarmId", alarmProfileId);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      getContext().startActivity(intent);

      return Result.SUCCESS;
    }

    return Result.FAILURE;
  }
}
