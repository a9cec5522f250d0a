/*
 * Checks that PriorityThreadPoolExecutor runs queued PriorityRunnable tasks by priority, not in
 * the order they were submitted. A first task blocks on a latch while three more, submitted LOW,
 * URGENT and MEDIUM, pile up. Opening the latch lets them run, and each records its priority.
 */
package com.valnelio.executor;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class PriorityThreadPoolExecutorTest {

    @Test
    public void waitingTasksRunHighestPriorityFirst() throws Exception {
        PriorityThreadPoolExecutor pool = new PriorityThreadPoolExecutor(1, 1, TimeUnit.SECONDS,
                Executors.defaultThreadFactory());
        CountDownLatch gate = new CountDownLatch(1);
        List<Integer> order = new CopyOnWriteArrayList<>();
        pool.submit(new PriorityRunnable(ThreadPriority.LOW) {
            @Override public void run() {
                // Until the latch opens, this task keeps its worker busy, which lets the later
                // submissions queue up instead of starting at once.
                try { gate.await(); } catch (InterruptedException ignored) { }
            }
        });
        for (int p : new int[] {ThreadPriority.LOW, ThreadPriority.URGENT, ThreadPriority.MEDIUM}) {
            pool.submit(new PriorityRunnable(p) {
                @Override public void run() { order.add(getPriority()); }
            });
        }
        gate.countDown();
        pool.shutdown();
        // shutdown still lets queued tasks finish; the 5-second wait bounds the test if one of
        // them hangs.
        pool.awaitTermination(5, TimeUnit.SECONDS);
        assertEquals(List.of(ThreadPriority.URGENT, ThreadPriority.MEDIUM, ThreadPriority.LOW), order);
    }
}
