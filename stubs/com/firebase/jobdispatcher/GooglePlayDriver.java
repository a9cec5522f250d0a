// Stand-in for Firebase JobDispatcher's GooglePlayDriver (com.firebase.jobdispatcher): Google Play
// services' scheduler is absent, so a scheduled job's JobService is started at once on this device
// (intent action com.firebase.jobdispatcher.ACTION_EXECUTE, extra "tag").
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public final class GooglePlayDriver implements Driver {
    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    @Override
    public int schedule(Job job) {
        context.startService(new Intent(context, job.service)
                .setAction(JobService.ACTION_EXECUTE)
                .putExtra("tag", job.tag));
        return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
    }
}
