/*
 * Feeds a horizontal list of story posts to a RecyclerView. Each row inflates the story item
 * layout, and every holder gets the whole post list and the source string, then picks its own post
 * by adapter position.
 */
package com.valnelio.Stories.horizontalView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Models.Post;
import com.valnelio.R;

import java.util.ArrayList;

public final class StoriesAdapter extends RecyclerView.Adapter {

    private ArrayList<Post> posts;
    private String source;

    public StoriesAdapter(ArrayList<Post> posts, String source) {
        this.posts = posts;
        this.source = source;
    }

    private StoriesViewHolder createViewHolder(ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // The source string goes into each holder, which forwards it to the story screen it opens.
        // attachToRoot is false because RecyclerView adds the view itself.
        return new StoriesViewHolder(inflater.inflate(R.layout.list_item_story, viewGroup, false), source);
    }

    private void bindViewHolder(StoriesViewHolder holder) {
        holder.bind(posts);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoriesViewHolder viewHolder = (StoriesViewHolder) holder;
        bindViewHolder(viewHolder);
    }

    @Override
    public final int getItemCount() {
        return posts.size();
    }
}
