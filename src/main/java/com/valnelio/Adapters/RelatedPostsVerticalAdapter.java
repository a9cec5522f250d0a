/*
 * Supplies a vertical RecyclerView with related posts, one related_posts_vertical_item row each,
 * binding every row with its post and the shared title. setData must come before the first layout,
 * since getItemCount reads the post list with no null check, and callers must notify the view
 * themselves after replacing the data.
 */
package com.valnelio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.ViewHolders.RelatedPostsVerticalViewHolder;

import java.util.ArrayList;

public final class RelatedPostsVerticalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private ArrayList<Post> posts;
    /**
     * Package-visible, and passed unchanged to every row on bind.
     */
    String title;

    public RelatedPostsVerticalAdapter(Context context){
        this.context = context;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.related_posts_vertical_item, parent, false);
        return new RelatedPostsVerticalViewHolder(v);
    }

    public void setData(ArrayList<Post> posts, String title){
        this.posts = posts;
        this.title = title;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        ((RelatedPostsVerticalViewHolder)v).bind(posts.get(i), title);
    }

    public int getItemCount() {
        return posts.size();
    }
}
