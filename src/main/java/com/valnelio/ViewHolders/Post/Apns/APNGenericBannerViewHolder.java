/*
 * Binds an image and a target URL to a banner row. The image loads from imageUrl, and a tap routes
 * url through a DeepLinkRouter built from the row's context.
 */
package com.valnelio.ViewHolders.Post.Apns;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.DeepLinkRouter;

/**
 * In-app banner (code 77): an image that routes its URL when tapped.
 */
public class APNGenericBannerViewHolder extends PostBaseViewHolder {

    private final SimpleDraweeView imageView;

    public APNGenericBannerViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image_view);
    }

    public final void bind(String imageUrl, final String url) {
        // With a null imageUrl the view keeps whatever image it already showed.
        if (imageUrl != null) {
            imageView.setImageURI(imageUrl);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null url leaves the tap with no effect.
                if (url != null) {
                    new DeepLinkRouter(itemView.getContext()).route(url);
                }
            }
        });
    }
}
