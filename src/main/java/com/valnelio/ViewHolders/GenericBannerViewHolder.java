/*
 * Shows a banner image and caption; bindBanner sets each one only when its value is non-null and
 * non-empty.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

public class GenericBannerViewHolder extends PostBaseViewHolder {

    @BindView(R.id.banner_image)
    SimpleDraweeView bannerImage;

    @BindView(R.id.banner_text)
    TextView bannerText;

    public GenericBannerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public final void bindBanner(String imageUrl, String text) {
        // A null or empty value leaves the view untouched, so a reused holder keeps the previous
        // image or text.
        if (imageUrl != null && !imageUrl.equals(""))
            bannerImage.setImageURI(imageUrl);
        if (text != null && !text.equals(""))
            bannerText.setText(text);
    }
}
