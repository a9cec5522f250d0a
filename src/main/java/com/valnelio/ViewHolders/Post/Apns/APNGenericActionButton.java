/*
 * Binds one in-app card row: the button shows the item's button text and, when tapped, hands the
 * item's link to a DeepLinkRouter built from the row's context.
 */
package com.valnelio.ViewHolders.Post.Apns;

import android.view.View;
import android.widget.TextView;

import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.feed.cells.ContentItem;
import com.valnelio.util.DeepLinkRouter;

/**
 * In-app card row (code 57): a button with the item's button text that routes the item's link.
 */
public class APNGenericActionButton extends PostBaseViewHolder {

    private final TextView actionButton;

    public APNGenericActionButton(View itemView) {
        super(itemView);
        actionButton = itemView.findViewById(R.id.action_button);
    }

    public final void bind(final ContentItem contentItem) {
        actionButton.setText(contentItem.getButtonText());
        // The listener is replaced on each bind, so a reused holder routes the link of the item
        // bound last.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null link makes the tap do nothing.
                if (contentItem.getLink() != null) {
                    new DeepLinkRouter(itemView.getContext()).route(contentItem.getLink());
                }
            }
        });
    }
}
