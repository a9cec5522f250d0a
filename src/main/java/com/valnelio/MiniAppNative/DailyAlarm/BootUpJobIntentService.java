/*
 * Runs boot-time alarm work through JobIntentService: enqueueBootUp queues the intent under job id
 * 1, and the handler starts OnBootUpAlarmScheduler without reading the intent.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

public class BootUpJobIntentService extends JobIntentService
{

    public static void enqueueBootUp(Context context, Intent work)
    {

        enqueueWork(context, BootUpJobIntentService.class, 1, work);
    }

    @Override
    protected final void onHandleWork(@NonNull Intent intent)
    {
        startService(new Intent(this, OnBootUpAlarmScheduler.class));
    }

}
