/*
 * Adds screen-edge checks and two-finger vector tracking to BaseGestureDetector for two-pointer
 * gestures. updateStateByEvent first runs the base bookkeeping, then records the vector from
 * pointer 0 to pointer 1 in both startEvent and the incoming event, so a subclass can compare how
 * the finger pair has turned. isEdgeTouch tests both pointers' screen positions against the
 * display shrunk by the system edge slop. Subclasses supply the two event handlers and must set
 * startEvent before any updateStateByEvent call.
 */
package com.valnelio.gestures;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class EdgeAwareGestureDetector extends BaseGestureDetector {

    protected float startVectorX;
    protected float startVectorY;
    protected float currVectorY;
    protected float currVectorX;

    private float bottomBound;
    private float rightBound;

    private float initialX;
    private float initialY;

    private final float edgeSlop;

    public EdgeAwareGestureDetector(Context context) {
        super(context);
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    /**
     * Pointer 1 has only view-relative coordinates, so this adds pointer 0's raw-minus-local
     * offset to get a screen position; with a single pointer it returns 0.
     */
    private static float getSecondPointerX(MotionEvent event) {
        float shiftX = event.getRawX() - event.getX();
        if (1 < event.getPointerCount()) {
            return shiftX + event.getX(1);
        } else {
            return 0f;
        }
    }

    private static float getSecondPointerY(MotionEvent event) {
        float shiftY = event.getRawY() - event.getY();
        if (1 < event.getPointerCount()) {
            return shiftY + event.getY(1);
        } else {
            return 0f;
        }
    }

    /**
     * Reads pointer index 1 from both startEvent and event, so both must carry at least two
     * pointers.
     */
    @Override
    protected final void updateStateByEvent(MotionEvent event) {
        super.updateStateByEvent(event);

        final MotionEvent prev = startEvent;

        initialX = -1.0f;
        initialY = -1f;

        float prevX1 = prev.getX(0);
        float prevY1 = prev.getY(0);
        float prevX2 = prev.getX(1);
        float prevY2 = prev.getY(1);

        startVectorX = prevX2 - prevX1;
        startVectorY = prevY2 - prevY1;
        float currX1 = event.getX(0);
        float currY1 = event.getY(0);
        float currX2 = event.getX(1);
        float currY2 = event.getY(1);

        currVectorX = currX2 - currX1;
        currVectorY = currY2 - currY1;
    }

    /**
     * Bounds are recomputed on each call from the current display metrics. Example: width 1080 and
     * slop 24 give a right bound of 1056, so a raw x of 1060 counts as an edge touch. The result
     * is true when either pointer falls outside the inset rectangle.
     */
    protected final boolean isEdgeTouch(MotionEvent event) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final float leftBound = edgeSlop;
        final float topBound = edgeSlop;
        rightBound = displayMetrics.widthPixels - edgeSlop;
        bottomBound = displayMetrics.heightPixels - edgeSlop;
        final float rightEdge = rightBound;

        final float firstRawX = event.getRawX();
        final float firstRawY = event.getRawY();
        final float secondPointerX = getSecondPointerX(event);
        final float secondPointerY = getSecondPointerY(event);

        boolean edgeTouched = firstRawX < leftBound || firstRawY < topBound || firstRawX > rightEdge || firstRawY > bottomBound;
        boolean edgeSecondaryTouched = secondPointerX < leftBound || secondPointerY < topBound || secondPointerX > rightEdge || secondPointerY > bottomBound;

        // If both touch points are on the edge, forget about it
        if (edgeTouched && edgeSecondaryTouched) {
            return true;
        }
        if (edgeTouched || edgeSecondaryTouched) {
            return true;
        }
        return false;
    }

    // to be overridden by subclasses
    @Override
    protected abstract void handleStartEvent(int action, MotionEvent event);

    @Override
    protected abstract void handleInProgressEvent(int action, MotionEvent event);
}
