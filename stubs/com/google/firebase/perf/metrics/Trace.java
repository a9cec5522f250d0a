// Stand-in for Firebase Performance's Trace (com.google.firebase.perf.metrics): keeps its name,
// start/stop times and metrics in memory; sends nothing.
package com.google.firebase.perf.metrics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps metrics in an insertion-ordered map, where an unknown name reads as 0, so incrementing a
 * new metric by 5 gives 5.
 */
public class Trace {
    private final String name;
    private final Map<String, Long> metrics = new LinkedHashMap<>();
    private long startTime;
    private long stopTime;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void stop() {
        stopTime = System.currentTimeMillis();
    }

    public void incrementMetric(String metricName, long incrementBy) {
        metrics.put(metricName, getLongMetric(metricName) + incrementBy);
    }

    public void putMetric(String metricName, long value) {
        metrics.put(metricName, value);
    }

    public long getLongMetric(String metricName) {
        Long value = metrics.get(metricName);
        return value == null ? 0 : value;
    }
}
