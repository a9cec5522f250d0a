/*
 * Feed row holder that finds one TextView once and fills it with the item's text on every bind.
 */
package com.valnelio.ViewHolders.Post.Apns;

import android.view.View;
import android.widget.TextView;

import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.feed.cells.ContentItem;

/**
 * In-app card row (code 55) showing the item's text under the title.
 */
public class APNGeneticSubtitleView extends PostBaseViewHolder {

    private final TextView subtitleTextView;

    public APNGeneticSubtitleView(View itemView) {
        super(itemView);
        subtitleTextView = itemView.findViewById(R.id.subtitle_text_view);
    }

    public final void bind(ContentItem contentItem) {
        // A null text shows as an empty view.
        subtitleTextView.setText(contentItem.getText());
    }
}
