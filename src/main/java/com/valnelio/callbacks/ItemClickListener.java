/*
 * Reports an item click with its position, the item and an integer type.
 */
package com.valnelio.callbacks;

public interface ItemClickListener {
    void onItemClick(int position, Object item, int type);
}
