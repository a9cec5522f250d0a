/*
 * Maps job tags for the job scheduling library: alarm_scheduler_job yields a new AlarmJob, and
 * every other tag yields null.
 */
package com.valnelio.jobs;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.valnelio.MiniAppNative.DailyAlarm.AlarmJob;

public final class AppJobCreator implements JobCreator {

    @Override
    public final Job create(String tag) {

        switch (tag) {
            case "alarm_scheduler_job":
                return new AlarmJob();
            default:
                return null;
        }
    }
}
