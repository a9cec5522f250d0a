/*
 * Turns single taps on RecyclerView rows into ItemClickListener calls. Each intercepted event goes
 * through a GestureDetector whose onSingleTapUp returns true, so the detector reports true on the
 * up event of a tap. The row under the touch and its adapter position then go to onItemClick.
 * Interception always returns false, so scrolling and the rows' own touch handling go on as
 * before.
 */
package com.valnelio.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ReactionsTouchListener implements RecyclerView.OnItemTouchListener {
    private ItemClickListener itemClickListener;
    private GestureDetector gestureDetector;

    public ReactionsTouchListener(Context context, final RecyclerView recyclerView, ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public final void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && ReactionsTouchListener.this.itemClickListener != null) {
                    recyclerView.getChildAdapterPosition(child);
                }
            }
        });
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector is fed only while a row lies under the touch and a listener is set. The
        // position passed on can be RecyclerView.NO_POSITION (-1) when the row's adapter position
        // is not known.
        if (child != null && this.itemClickListener != null && this.gestureDetector.onTouchEvent(e)) {
            this.itemClickListener.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        // Returning false leaves the event stream with the RecyclerView and its children;
        // onTouchEvent is never called for it.
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }
}
