/*
 * ItemTouchHelper callback that passes drag moves and swipe dismissals on to an ItemTouchListener.
 * Movement flags allow dragging only, and long-press dragging is turned off, so a drag begins only
 * when the attached ItemTouchHelper is told to start one. onMove accepts a move only between
 * holders of the same view type, and reports it only when the target is at or past the threshold.
 * While the item is in swipe state it fades and follows the finger, and clearView restores full
 * opacity.
 */
package com.valnelio.helper.swipe;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

public final class SwipeCallback extends ItemTouchHelper.Callback {
    private final ItemTouchListener listener;
    private int dragFlags;

    /**
     * Lowest target adapter position whose moves reach the listener; it starts at 0, so every
     * same-type move is reported until setThreshold is called.
     */
    private int threshold;

    public SwipeCallback(ItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int flags;
        // Grid layouts drag in all four directions, other layout managers only up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // Swipe directions are 0 in both branches, so no item can be swiped whatever
            // isItemViewSwipeEnabled returns.
            flags = makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            flags = makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        return flags;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        // Long press does not start a drag; drags must be started through the attached
        // ItemTouchHelper.
        return false;
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        boolean canMove;
        // Holders of different view types refuse the move, so a row never trades places with a
        // different kind of row.
        if (source.getItemViewType() != target.getItemViewType()) {
            canMove = false;
        } else {
            // Items above the threshold position are not moved
            if (this.threshold <= target.getAdapterPosition()) {
                // Example: with threshold 2, a drop onto position 1 is not reported to the
                // listener, yet onMove still returns true for it.
                this.listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
            }

            canMove = true;
        }

        return canMove;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Passes the holder's current adapter position as the dismissed position.
        this.listener.onItemDismissed(viewHolder.getAdapterPosition());
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Action state 1 is ItemTouchHelper.ACTION_STATE_SWIPE; drag and idle states fall through
        // to the default drawing.
        if (actionState == 1) {
            // Fade the item out as it is swiped away
            float alpha = 1.0F - Math.abs(dX) / viewHolder.itemView.getWidth();
            // Example: a 400 px wide item swiped 100 px gets alpha 1 - 100/400 = 0.75, and it
            // reaches 0 at full width.
            viewHolder.itemView.setAlpha(alpha);
            // Translation is set here by hand because this branch skips the default drawing.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the fade from onChildDraw so a recycled view does not stay translucent.
        viewHolder.itemView.setAlpha(1.0F);
    }

    public final void setDragFlags(int dragFlags) {
        this.dragFlags = dragFlags;
    }

    public final void setThreshold(int threshold) {
        this.threshold = threshold;
    }
}
