/*
 * Thread pool whose queue hands out waiting tasks by priority. submit wraps each PriorityRunnable
 * in a comparable future task, and the PriorityBlockingQueue orders those tasks by comparing their
 * priorities.
 */
package com.valnelio.executor;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

    public PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
                                      TimeUnit timeUnit, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, 60, timeUnit,
                new PriorityBlockingQueue<Runnable>(), threadFactory);
    }

    @Override
    public Future<?> submit(final Runnable r) {
        // Only PriorityRunnable is accepted; any other Runnable fails this cast with a
        // ClassCastException.
        PriorityFutureTask command = new PriorityFutureTask((PriorityRunnable) r);
        execute(command);
        return command;
    }

    private final static class PriorityFutureTask extends FutureTask<PriorityRunnable> implements
            Comparable {
        private final PriorityRunnable runnable;

        public PriorityFutureTask(PriorityRunnable runnable) {
            // The result is null, so the returned Future yields null when the task completes.
            super(runnable, null);
            this.runnable = runnable;
        }

        @Override
        public int compareTo(Object another) {
            return comparePriority((PriorityFutureTask) another);
        }

        private int comparePriority(PriorityFutureTask another) {
            int myPriority = runnable.getPriority();
            int anotherPriority = another.runnable.getPriority();
            // Equals the other task's priority minus this one's, so higher values sort first:
            // URGENT 4 against LOW 1 gives 1 - 4 = -3, which places this task ahead in the queue.
            return (anotherPriority - 1) - (myPriority - 1);
        }
    }
}
