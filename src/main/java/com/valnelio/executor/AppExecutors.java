/*
 * Lazily created, process-wide singleton that holds a priority-ordered background pool and an
 * executor that runs work on the Android main thread.
 */
package com.valnelio.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AppExecutors {

    public static final int processorCount = Runtime.getRuntime().availableProcessors();
    private static volatile AppExecutors instance;
    private final PriorityThreadPoolExecutor threadPool;
    private final Executor mainExecutor;

    private AppExecutors() {
        PriorityThreadFactory threadFactory = new PriorityThreadFactory();

        // Core and maximum are both twice the processor count, for example 8 threads on 4 cores;
        // with the unbounded priority queue, extra tasks wait instead of adding threads.
        threadPool = new PriorityThreadPoolExecutor(processorCount * 2, processorCount * 2, TimeUnit.SECONDS, threadFactory);
        mainExecutor = new MainThreadExecutor();
    }

    public static AppExecutors getInstance() {
        // Double-checked locking: volatile on instance makes the finished object visible across
        // threads, and the inner check keeps a single instance when threads race.
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }
}
