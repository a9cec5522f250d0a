// Stand-in for Firebase JobDispatcher's JobTrigger (com.firebase.jobdispatcher).
package com.firebase.jobdispatcher;

/**
 * Bounds are only stored; the driver here starts jobs at once.
 */
public class JobTrigger {
    public final int windowStart;
    public final int windowEnd;

    JobTrigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }
}
