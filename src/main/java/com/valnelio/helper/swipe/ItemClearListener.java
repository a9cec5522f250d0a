/*
 * Single callback that is handed a RecyclerView view holder on clear.
 */
package com.valnelio.helper.swipe;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemClearListener {
    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
