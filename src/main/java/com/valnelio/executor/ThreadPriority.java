/*
 * Priority levels for PriorityRunnable, from LOW 1 to URGENT 4; larger values leave the pool queue
 * first.
 */
package com.valnelio.executor;

public final class ThreadPriority {

    public static final int LOW    = 1;
    public static final int MEDIUM = 2;
    public static final int HIGH   = 3;
    public static final int URGENT = 4;

    private final static int VALUES[] = { LOW, MEDIUM, HIGH, URGENT };

    protected ThreadPriority(){

    }
}
