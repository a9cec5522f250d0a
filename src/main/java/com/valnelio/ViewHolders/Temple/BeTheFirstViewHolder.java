package com.valnelio.ViewHolders.Temple;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Models.Temple;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

/**
 * Temple feed row (code 38) shown while a temple has no posts: the temple's image and name over a
 * "be the first" message.
 */
public class BeTheFirstViewHolder extends PostBaseViewHolder {

    private final SimpleDraweeView templeImageView;
    private final TextView templeNameView;

    public BeTheFirstViewHolder(View itemView) {
        super(itemView);
        templeImageView = itemView.findViewById(R.id.templeImageView);
        templeNameView = itemView.findViewById(R.id.templeNameView);
    }

    public final void bindTemple(Temple temple) {
        if (temple.getImageUrl() != null) {
            templeImageView.setImageURI(temple.getImageUrl());
        }
        templeNameView.setText(temple.getName());
    }
}
