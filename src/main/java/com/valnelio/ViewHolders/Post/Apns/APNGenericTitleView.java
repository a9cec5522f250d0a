/*
 * Binds a content item's title to the row's text view, replacing the text on every bind.
 */
package com.valnelio.ViewHolders.Post.Apns;

import android.view.View;
import android.widget.TextView;

import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.feed.cells.ContentItem;

/**
 * In-app card row (code 54) showing the item's title.
 */
public class APNGenericTitleView extends PostBaseViewHolder {

    private final TextView titleTextView;

    public APNGenericTitleView(View itemView) {
        super(itemView);
        titleTextView = itemView.findViewById(R.id.title_text_view);
    }

    public final void bind(ContentItem contentItem) {
        // The title is set on every bind, so a reused holder never keeps a previous item's title.
        titleTextView.setText(contentItem.getTitle());
    }
}
