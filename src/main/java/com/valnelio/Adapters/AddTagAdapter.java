/*
 * Lists hashtags in a RecyclerView and reports a tapped tag to a HashTagClickListener. Each row
 * shows the tag's text and takes either its default or its selection look. The choice follows the
 * adapter-wide selectionMode flag, which is read at bind time.
 */
package com.valnelio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.Apns.AddTagToPostViewHolder;

import java.util.ArrayList;

public final class AddTagAdapter extends RecyclerView.Adapter {

    private Context context;
    private HashTagClickListener listener;
    private boolean selectionMode = false;
    /**
     * The caller's list, held by reference. getItemCount and the click handler both read it
     * directly.
     */
    private ArrayList<HashTag> tags;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTag((AddTagToPostViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagViewHolder(parent);
    }

    public AddTagAdapter(Context context, ArrayList<HashTag> objects, HashTagClickListener listener) {
        this.context = context;
        this.listener = listener;
        tags = objects;

    }

    private AddTagToPostViewHolder createTagViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_add_tag_to_post, parent, false);
        return new AddTagToPostViewHolder(view);
    }


    private void bindTag(final AddTagToPostViewHolder holder, final int position) {
        try {
            holder.tagItemTextView.setVisibility(View.VISIBLE);
            holder.tagItemTextView.setText(tags.get(position).text);
            // The flag is read on each bind, so after setSelectionMode rows change look only once
            // they are bound again.
            if(!selectionMode)
                holder.showDefaultState();
            else
                holder.showSelectionState();
            holder.parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time rather than captured at bind, so the
                    // right tag is reported after rows move. NO_POSITION, which means the holder
                    // is no longer in the list, is ignored.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onTagClick(tags.get(holder.getAdapterPosition()));
                    holder.getAdapterPosition();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * Does not notify the adapter; the caller must refresh the list for visible rows to switch
     * state.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }


    /**
     * Receives the tag whose row was tapped.
     */
    public interface HashTagClickListener {
        void onTagClick(HashTag tag);
    }
}
