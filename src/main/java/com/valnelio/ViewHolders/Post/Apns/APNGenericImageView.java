/*
 * Binds a content item's image URI to the row's image view.
 */
package com.valnelio.ViewHolders.Post.Apns;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.feed.cells.ContentItem;

/**
 * In-app card row (code 56) showing the item's image.
 */
public class APNGenericImageView extends PostBaseViewHolder {

    private final SimpleDraweeView imageView;

    public APNGenericImageView(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image_view);
    }

    public final void bind(ContentItem contentItem) {
        // A null image skips the call, so a reused holder keeps the image of the item it showed
        // before.
        if (contentItem.getImage() != null) {
            imageView.setImageURI(contentItem.getImage());
        }
    }
}
