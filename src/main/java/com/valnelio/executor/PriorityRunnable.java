package com.valnelio.executor;

/**
 * Carries a fixed priority that the pool's queue sorts by. Subclasses must override run, because
 * the default does nothing.
 */
public class PriorityRunnable implements Runnable{

    private final int priority;

    public PriorityRunnable(int priority){
        this.priority = priority;
    }

    public final int getPriority(){
        return priority;
    }

    @Override
    public void run() {
        /*
         * <p>This method is expected to be override with a specific implementation.
         */
    }
}
