/*
 * Reports an item moved between two positions, with a boolean result, or dismissed at one.
 */
package com.valnelio.helper.swipe;

public interface ItemTouchListener {
    boolean onItemMoved(int fromPosition, int toPosition);

    void onItemDismissed(int position);
}
