/*
 * Detects a two-finger gesture that does not begin at a screen edge and reports how the finger
 * pair has turned to a ShoveListener. A second finger going down captures startEvent. If either
 * finger is in the edge band, moves keep re-checking until both are clear, and only then does the
 * gesture start. Moves that keep enough pressure call the listener, and a true return rebases
 * startEvent on the current event.
 */
package com.valnelio.gestures;

import android.content.Context;
import android.view.MotionEvent;

public final class ShoveGestureDetector extends EdgeAwareGestureDetector {

    private final ShoveListener listener;
    private boolean shoving;

    public ShoveGestureDetector(Context context, ShoveListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected final void handleStartEvent(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                resetState();
                this.startEvent = MotionEvent.obtain(event);
                timeDelta = 0L;
                updateStateByEvent(event);
                // Here shoving is true when the start touched an edge, which holds off the
                // gesture; later moves re-check it.
                shoving = isEdgeTouch(event);
                if (!shoving) {
                    inProgress = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (shoving) {
                    shoving = isEdgeTouch(event);
                    if (!shoving) {
                        inProgress = true;
                    }
                }
                break;
        }
    }

    @Override
    protected final void handleInProgressEvent(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                resetState();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The pointer-up event still lists the lifted pointer, so the update can read
                // index 1 before resetState clears startEvent.
                updateStateByEvent(event);
                resetState();
                break;

            case MotionEvent.ACTION_MOVE:
                updateStateByEvent(event);

                if (currentPressure / previousPressure > 0.67f) {
                    if (listener.onShove(ShoveGestureDetector.this)) {
                        this.startEvent.recycle();
                        this.startEvent = MotionEvent.obtain(event);
                    }
                }
                break;
        }
    }

    @Override
    protected final void resetState() {
        super.resetState();
        shoving = false;
    }

    /**
     * Gives degrees from the start vector's angle to the current one: start (100, 0) and current
     * (0, 100) give 0 − 90 = −90.
     */
    public final float getShoveAngle() {
        return (float)((Math.atan2(startVectorY, startVectorX) - Math.atan2(currVectorY, currVectorX)) * 180.0 / Math.PI);
    }

    public static class SimpleShoveListener implements ShoveListener {

        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            return false;
        }
    }

    public interface ShoveListener {
        boolean onShove(ShoveGestureDetector detector);
    }
}
