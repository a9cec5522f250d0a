/*
 * Shows a promo banner as an image, title, subtitle and an action button. A click on the button
 * sends the banner's button URL through DeepLinkRouter. bindItem stores the banner for the click
 * handler and copies every field that is present into its view.
 */
package com.valnelio.ViewHolders;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Models.PromoBanner;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.DeepLinkRouter;

public class CPInAppItemViewHolder extends PostBaseViewHolder {
    @BindView(R.id.image_icon)
    SimpleDraweeView imageView;
    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.subtitle_text_view)
    TextView subtitleTextView;
    @BindView(R.id.action_button)
    TextView actionButtonTextView;

    /**
     * Set by bindItem and read by actionButtonClicked.
     */
    private PromoBanner item;

    public CPInAppItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.action_button)
    public void actionButtonClicked() {
        // A banner with no button URL makes the click do nothing.
        if (item.getButtonUrl() != null) {
            DeepLinkRouter router = new DeepLinkRouter(itemView.getContext());
            router.route(item.getButtonUrl());
        }
    }

    public final void bindItem(PromoBanner item) {
        this.item = item;
        // Each null field leaves whatever the view already shows from an earlier bind.
        if (item.getImageUrl() != null) {
            imageView.setImageURI(Uri.parse(item.getImageUrl()));
        }
        if (item.getTitle() != null) {
            titleTextView.setText(item.getTitle());
        }
        if (item.getSubtitle() != null) {
            subtitleTextView.setText(item.getSubtitle());
        }

        if (item.getButtonText() != null) {
            actionButtonTextView.setText(item.getButtonText());
        }

        if (item.getButtonColor() != null) {
            // Color.parseColor accepts strings such as #RRGGBB, #AARRGGBB and some color names. It
            // throws IllegalArgumentException for anything else.
            actionButtonTextView.setBackgroundColor(Color.parseColor(item.getButtonColor()));
        }
    }
}
