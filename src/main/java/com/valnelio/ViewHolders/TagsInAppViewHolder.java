/*
 * Shows a list of tags inside a RecyclerView row. The constructor creates one TagGridAdapter, and
 * each bind gives it the item's data and attaches it again to the inner RecyclerView.
 */
package com.valnelio.ViewHolders;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.valnelio.R;

import com.valnelio.Adapters.TagGridAdapter;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.feed.cells.SingleItem;

public class TagsInAppViewHolder extends PostBaseViewHolder {

    @BindView(R.id.tags_grid)
    RecyclerView tagsGrid;

    /**
     * Created once per holder and reused across binds.
     */
    private TagGridAdapter adapter;

    public TagsInAppViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this , itemView);
        adapter = new TagGridAdapter(getActivityContext());

    }

    public void bind(SingleItem singleItem) {
        adapter.setTags(singleItem.getItem().getData());
        tagsGrid.setAdapter(adapter);
        // A span count of 1 lays the tags out in a single column; a new layout manager is set on
        // every bind.
        tagsGrid.setLayoutManager(new GridLayoutManager(getActivityContext(), 1));
    }
}
