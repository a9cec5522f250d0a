// Stand-in for Firebase JobDispatcher's Trigger (com.firebase.jobdispatcher).
package com.firebase.jobdispatcher;

public final class Trigger {
    public static final JobTrigger NOW = new JobTrigger(0, 0);

    private Trigger() {
    }

    /**
     * The library rejects a negative start or an end before the start; this stub takes any window.
     */
    public static JobTrigger executionWindow(int windowStart, int windowEnd) {
        return new JobTrigger(windowStart, windowEnd);
    }
}
