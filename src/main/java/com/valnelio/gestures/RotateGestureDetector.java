/*
 * Tracks how the focal point, the mean position of all pointers, moves during a touch and reports
 * it to a RotateListener. A down event stores startEvent, and the first move marks the gesture in
 * progress. Later moves compute focalDelta against startEvent and call the listener. When the
 * listener returns true, startEvent is replaced by the current event, so the next delta is
 * measured from there. Up or cancel ends the gesture.
 */
package com.valnelio.gestures;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public final class RotateGestureDetector extends BaseGestureDetector {

    private final RotateListener listener;
    private PointF currFocal;
    private PointF prevFocal;
    private PointF focalDeltaSum;
    private PointF focalDelta;

    private static final PointF ZERO_POINT = new PointF();

    public RotateGestureDetector(Context context, RotateListener listener) {
        super(context);
        this.listener = listener;
        focalDeltaSum = new PointF();
        focalDelta = new PointF();
    }

    @Override
    protected final void handleStartEvent(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                resetState();
                this.startEvent = MotionEvent.obtain(event);
                timeDelta = 0L;
                updateStateByEvent(event);
                break;
            // The first move only switches to in-progress; no delta is computed or reported for
            // it.
            case MotionEvent.ACTION_MOVE:
                inProgress = true;
                break;
        }
    }

    @Override
    protected final void handleInProgressEvent(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_UP:
                resetState();
                break;

            case MotionEvent.ACTION_CANCEL:
                resetState();
                break;

            case MotionEvent.ACTION_MOVE:
                updateStateByEvent(event);

                // Moves where pressure falls to 67% or less of startEvent's pressure are skipped;
                // for example, 0.5 against 0.8 gives 0.625, so there is no callback.
                if (currentPressure / previousPressure > 0.67f) {
                    if (listener.onRotate(RotateGestureDetector.this)) {
                        this.startEvent.recycle();
                        this.startEvent = MotionEvent.obtain(event);
                    }
                }
                break;
        }
    }

    @Override
    protected final void updateStateByEvent(MotionEvent event) {
        super.updateStateByEvent(event);

        final MotionEvent prev = startEvent;

        currFocal = getFocalPoint(event);
        prevFocal = getFocalPoint(prev);

        // When a pointer was added or removed since startEvent the mean jumps, so the delta for
        // that event is zero rather than the jump.
        final boolean mSkipNextMoveEvent = prev.getPointerCount() != event.getPointerCount();
        focalDelta = mSkipNextMoveEvent ? ZERO_POINT : new PointF(currFocal.x - prevFocal.x, currFocal.y - prevFocal.y);
        focalDeltaSum.x += focalDelta.x;
        focalDeltaSum.y += focalDelta.y;
    }

    private static PointF getFocalPoint(MotionEvent e) {
        final int count = e.getPointerCount();
        float x = 0f;
        float y = 0f;
        for (int i = 0; i < count; ++i) {
            x += e.getX(i);
            y += e.getY(i);
        }
        return new PointF(x / count, y / count);
    }

    public final PointF getFocalDelta()
    {
        return focalDelta;
    }

    /**
     * Returning false keeps startEvent fixed, so each delta is measured from the original down
     * event.
     */
    public static class SimpleRotateListener implements RotateListener{

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }
    public interface RotateListener {
        boolean onRotate(RotateGestureDetector detector);
    }
}
