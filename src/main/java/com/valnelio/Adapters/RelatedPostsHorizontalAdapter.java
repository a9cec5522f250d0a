/*
 * Feeds a horizontal RecyclerView with related posts, inflating either a square or a regular item
 * layout chosen once at construction. setData supplies the posts, a title shown with every item
 * and a source label. It must run before the list is laid out, because getItemCount reads the list
 * with no null check, and it does not notify the RecyclerView itself.
 */
package com.valnelio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.ViewHolders.RelatedPostsHorizontalViewHolder;

import java.util.ArrayList;

public final class RelatedPostsHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String title;
    private ArrayList<Post> posts;
    private String sourceLabel = "";
    private final boolean squareLayout;
    private final Context context;

    public RelatedPostsHorizontalAdapter(Context context, boolean square){
        this.squareLayout = square;
        this.context = context;
    }

    public void setData(ArrayList<Post> posts, String title, String source){
        this.posts = posts;
        this.title = title;
        this.sourceLabel = source;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = null;
        if(squareLayout){
            view = inflater.inflate(R.layout.related_posts_horizontal_item_square, parent, false);
        } else {
            view = inflater.inflate(R.layout.related_posts_horizontal_item, parent, false);
        }
        // The label is handed over when the holder is built, so holders created before a later
        // setData keep the earlier label.
        return new RelatedPostsHorizontalViewHolder(view, sourceLabel);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RelatedPostsHorizontalViewHolder)holder).bind(posts.get(position), title);
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }
}
