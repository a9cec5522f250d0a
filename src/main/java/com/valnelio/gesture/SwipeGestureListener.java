/*
 * Turns touch gestures into swipe and tap callbacks on a SwipeListener supplied at construction. A
 * GestureDetector feeds events into these overrides, and onFling checks the fling's start-to-end
 * distance against 120 pixels and its velocity against 200, then calls at most one direction
 * callback.
 */
package com.valnelio.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.crashlytics.android.Crashlytics;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    SwipeListener listener;

    public SwipeGestureListener(SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Claiming the down event keeps the detector delivering the rest of the gesture, so flings
        // and taps get reported.
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        this.listener.onSingleTap(e);
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        try {
            // Positive when the finger moved left, since the start x exceeds the end x.
            float diffX = e1.getX() - e2.getX();
            final int SWIPE_MIN_DISTANCE = 120;
            final int SWIPE_THRESHOLD_VELOCITY = 200;

            // Horizontal checks come first, so a diagonal fling from (300,100) to (150,400) with x
            // velocity 500 reports left, not down.
            if (diffX > SWIPE_MIN_DISTANCE
                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                this.listener.onSwipeLeft();
            } else if (-diffX > SWIPE_MIN_DISTANCE
                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                this.listener.onSwipeRight();
            } else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE
                    && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                this.listener.onSwipeUp();
            } else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE
                    && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                this.listener.onSwipeDown();
            }
        } catch (Exception e) {
            // Failures during classification are printed and logged to Crashlytics instead of
            // thrown, so the fling call still returns normally.
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        // Returns the superclass result instead of marking the fling as consumed.
        return super.onFling(e1, e2, velocityX, velocityY);
    }


    public interface SwipeListener {
         void onSwipeLeft();
         void onSwipeRight();
         void onSwipeUp();
         void onSwipeDown();
         void onSingleTap(MotionEvent e);
    }
}
