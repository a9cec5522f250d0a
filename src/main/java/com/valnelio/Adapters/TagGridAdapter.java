/*
 * Shows hashtags in a grid-style RecyclerView, each bound by TagGridItem from a list the adapter
 * owns.
 */
package com.valnelio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.R;
import com.valnelio.ViewHolders.TagGridItem;

import java.util.ArrayList;
import java.util.List;

public final class TagGridAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Created in the constructor and never exposed, so only setTags changes its contents.
     */
    private final List<HashTag> tags;

    public TagGridAdapter(Context context) {
        this.context = context;
        this.tags = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.tag_grid_item, parent, false);
        return new TagGridItem(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TagGridItem) holder).bind(tags.get(position));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * Copies the given tags into the internal list, so later changes to the caller's list do not
     * affect the adapter, and an empty list clears it. No notification is sent, so the caller must
     * refresh the view.
     */
    public void setTags(List<HashTag> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
    }

}
