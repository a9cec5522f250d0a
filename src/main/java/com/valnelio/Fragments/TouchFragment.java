/*
 * Accepts the swipe and single-tap callbacks of SwipeGestureListener.SwipeListener and ignores
 * each one through final empty handlers, while onCreateDialog returns null rather than building a
 * dialog.
 */
package com.valnelio.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.DialogFragment;

import com.valnelio.gesture.SwipeGestureListener;

public class TouchFragment extends DialogFragment implements SwipeGestureListener.SwipeListener {

    @Override
    public final void onSwipeUp()
    {

    }

    @Override
    public final void onSwipeDown()
    {

    }

    @Override
    public final void onSingleTap(MotionEvent e)
    {

    }

    @Override
    public final void onSwipeLeft()
    {

    }

    @Override
    public final void onSwipeRight()
    {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return null;
    }


}
