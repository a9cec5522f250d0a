// Stand-in for Firebase Performance Monitoring (com.google.firebase.perf): makes traces that
// record their metrics in memory and send nothing.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance instance = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return instance;
    }

    public static Trace startTrace(String traceName) {
        Trace trace = instance.newTrace(traceName);
        trace.start();
        return trace;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}
