package com.valnelio.gestures;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Sends events to handleStartEvent until a subclass sets inProgress, then to
 * handleInProgressEvent. It owns the startEvent and previousEvent copies and must recycle them.
 */
public abstract class BaseGestureDetector {
    protected final Context context;
    protected boolean inProgress;
    protected long timeDelta;
    protected float previousPressure;
    protected MotionEvent startEvent;
    protected float currentPressure;
    protected MotionEvent previousEvent;

    public BaseGestureDetector(Context context) {
        this.context = context;
    }

    protected abstract void handleStartEvent(int action, MotionEvent event);

    protected abstract void handleInProgressEvent(int action, MotionEvent event);

    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // Masking strips the pointer index bits, so pointer down and up actions match their
        // constants whichever finger moved.
        action = action & MotionEvent.ACTION_MASK; //to proceed if pointerCount > 1

        if (!inProgress) { //if no gesture is in progress
            handleStartEvent(action, event);
        } else {
            handleInProgressEvent(action, event);
        }
        // Always consumes the event.
        return true;
    }

    /**
     * Requires startEvent to be set; subclasses obtain it before their first call.
     */
    protected void updateStateByEvent(MotionEvent event) {
        //since the subclasses will need data from two events, we keep the start and previous event until its time to recycle them
        MotionEvent startEvent = this.startEvent;
        MotionEvent previousEvent = this.previousEvent;

        if (previousEvent != null)
        {
            previousEvent.recycle();
            this.previousEvent = null;
        }

        // A copy is kept because the framework reuses the passed event after dispatch.
        this.previousEvent = MotionEvent.obtain(event);

        // Measured from startEvent, not from the previous event, so it restarts whenever a
        // subclass replaces startEvent.
        timeDelta = event.getEventTime() - startEvent.getEventTime();

        this.currentPressure = event.getPressure(event.getActionIndex());
        this.previousPressure = startEvent.getPressure(startEvent.getActionIndex());
    }

    /**
     * Accepts null events, so it can run before any gesture has started.
     */
    protected void resetState() { //if gesture is over --> recycle the events and change inProgress to false
        if (this.startEvent != null) {
            this.startEvent.recycle();
            this.startEvent = null;
        }
        if (this.previousEvent != null) {
            this.previousEvent.recycle();
            this.previousEvent = null;
        }
        inProgress = false;
    }
}
