/*
 * Shows a titled section whose items are listed by DoubleRowAdapter inside a nested RecyclerView.
 * The adapter and layout manager are set once in the constructor. bindSection then swaps in a
 * section's items and title.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.Adapters.DoubleRowAdapter;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.feed.cells.ShufflableItemList;

public class DoubleRowItemsListInappViewHolder extends PostBaseViewHolder {
    @BindView(R.id.items_list_recycler_view)
    RecyclerView itemsListRecyclerView;
    @BindView(R.id.title_text_view)
    TextView titleTextView;

    private DoubleRowAdapter itemsAdapter;

    public DoubleRowItemsListInappViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        itemsAdapter = new DoubleRowAdapter(itemView.getContext());
        // A span count of 1 lays the items out in a single column.
        itemsListRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 1));
        itemsListRecyclerView.setAdapter(itemsAdapter);
    }

    public final void bindSection(ShufflableItemList section) {
        if (section != null) {
            // An empty item list leaves the adapter's earlier items showing. getItems must not
            // return null.
            if (section.getItems().size() > 0) {
                itemsAdapter.setItems(section.getItems());
                itemsAdapter.notifyDataSetChanged();
            }

            // A null or empty title keeps the previous title.
            if (section.getTitle() != null && !section.getTitle().isEmpty()) {
                titleTextView.setText(section.getTitle());
            }
        }
    }
}
