/*
 * Binds one PromoBanner into a list row. The image and button color are applied only when present,
 * and the texts always. One click handler, set on both the button and the whole row, routes the
 * banner's action URL through DeepLinkRouter.
 */
package com.valnelio.ViewHolders.Post.Apns;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Models.HttpModels.PromoBanner;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.DeepLinkRouter;

/**
 * One greeting or mini app in the APNGreetingsView list: image, text and an action button that
 * routes the banner's URL.
 */
public class APNGreetingItemViewHolder extends PostBaseViewHolder {

    private final SimpleDraweeView imageView;
    private final TextView textView;
    private final TextView actionButton;

    public APNGreetingItemViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image_view);
        textView = itemView.findViewById(R.id.text_view);
        actionButton = itemView.findViewById(R.id.action_button);
    }

    public final void bind(final PromoBanner greeting) {
        // Without an image URL the recycled row keeps its previous image.
        if (greeting.getImageUrl() != null) {
            imageView.setImageURI(greeting.getImageUrl());
        }
        textView.setText(greeting.getText());
        actionButton.setText(greeting.getActionButtonText());
        if (greeting.getButtonColor() != null) {
            // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for other strings; a null color leaves the earlier
            // background in place.
            actionButton.setBackgroundColor(Color.parseColor(greeting.getButtonColor()));
        }
        // The URL is read at tap time from the banner bound here, and the same listener serves the
        // button and the row, so both taps lead to the same place.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A banner without an action URL makes taps do nothing.
                if (greeting.getActionButtonUrl() != null) {
                    new DeepLinkRouter(itemView.getContext()).route(greeting.getActionButtonUrl());
                }
            }
        };
        actionButton.setOnClickListener(open);
        itemView.setOnClickListener(open);
    }
}
