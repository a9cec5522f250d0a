/*
 * Thread factory whose threads drop to Android background priority before running their task.
 */
package com.valnelio.executor;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {

    private final int priority = Process.THREAD_PRIORITY_BACKGROUND;

    @Override
    public Thread newThread(final Runnable runnable) {
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                try {
                    // This is set inside run because setThreadPriority applies to the calling
                    // thread; failures are swallowed so the task still runs.
                    Process.setThreadPriority(priority);
                } catch (Throwable ignored) {
                }
                runnable.run();
            }
        };
        return new Thread(wrapper);
    }
}
