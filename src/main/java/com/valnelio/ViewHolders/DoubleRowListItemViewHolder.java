/*
 * Shows a promo banner row by hiding the image and action button, then showing each again only
 * when the banner has a non-empty image URL or button text. The button is tinted from a color
 * string when one is given, and a tap anywhere on the row sends the banner's action URL to
 * DeepLinkRouter. ButterKnife injects the views in the constructor, so bind works only on a
 * constructed holder.
 */
package com.valnelio.ViewHolders;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Models.HttpModels.PromoBanner;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.DeepLinkRouter;

public class DoubleRowListItemViewHolder extends PostBaseViewHolder {

    @BindView(R.id.image_view)
    SimpleDraweeView imageView;

    @BindView(R.id.action_button)
    TextView buttonView;

    private PromoBanner item;

    public DoubleRowListItemViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public final void bind(final PromoBanner banner) {
        // A null banner changes nothing, so the row keeps what it last showed and its earlier
        // click target.
        if (banner != null) {
            item = banner;
            // Both views are reset first because holders are reused; without this, a banner with
            // no image would keep the previous row's picture.
            imageView.setVisibility(View.GONE);
            buttonView.setVisibility(View.GONE);
            if (banner.getImageUrl() != null && !banner.getImageUrl().isEmpty()) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageURI(banner.getImageUrl());
            }
            if (banner.getActionButtonText() != null && !banner.getActionButtonText().isEmpty()) {
                buttonView.setVisibility(View.VISIBLE);
                buttonView.setText(banner.getActionButtonText());
                if (banner.getButtonColor() != null && !banner.getButtonColor().isEmpty()) {
                    // Color.parseColor accepts forms such as "#RRGGBB"; a string it cannot parse
                    // throws IllegalArgumentException out of bind.
                    int parsedColor = Color.parseColor(banner.getButtonColor());
                    buttonView.setBackgroundColor(parsedColor);
                }
            }

            // Each bind replaces the row listener, and the listener captures this call's banner,
            // so a tap always routes the most recently bound URL.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new DeepLinkRouter(itemView.getContext()).route(banner.getActionButtonUrl());
                }
            });
        }
    }
}
