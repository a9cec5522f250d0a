// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher): hands jobs to its driver and
// keeps the ones scheduled in memory.
package com.firebase.jobdispatcher;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;

    private final Driver driver;
    public final List<Job> scheduled = new ArrayList<>();

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        scheduled.add(job);
        return driver.schedule(job);
    }

    public void mustSchedule(Job job) {
        int result = schedule(job);
        if (result != SCHEDULE_RESULT_SUCCESS) {
            throw new RuntimeException("Scheduling failed with result " + result);
        }
    }
}
