/*
 * Binds a list of PromoBanner items into two-row list cells in a RecyclerView through
 * DoubleRowListItemViewHolder. It starts with an empty list, and setItems swaps in the caller's
 * list by reference.
 */
package com.valnelio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Models.HttpModels.PromoBanner;
import com.valnelio.R;
import com.valnelio.ViewHolders.DoubleRowListItemViewHolder;

import java.util.ArrayList;

public final class DoubleRowAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<PromoBanner> items;

    public DoubleRowAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Does not notify the adapter; the caller must refresh for the new items to be shown.
     */
    public void setItems(ArrayList<PromoBanner> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.double_row_list_item_view_layout, parent, false);
        return new DoubleRowListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is read before the holder check, so a position outside the list throws even
        // when no binding would follow.
        PromoBanner item = items.get(position);
        if(holder instanceof DoubleRowListItemViewHolder) {
            ((DoubleRowListItemViewHolder) holder).bind(item);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

}
