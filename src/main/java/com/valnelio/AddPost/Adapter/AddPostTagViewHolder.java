/*
 * Holds the views of one AddPostTagAdapter row. ButterKnife.bind fills them through the matching
 * _ViewBinding class, which leaves the optional views null when the inflated layout lacks them.
 */
package com.valnelio.AddPost.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.valnelio.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.UiUtils;

public class AddPostTagViewHolder extends PostBaseViewHolder {

    @BindView(R.id.tagTextView)
    public TextView tagTextView;

    @BindView(R.id.addPostTagParentView)
    public CardView addPostTagParentView;

    @BindView(R.id.tagBackgroundView)
    public SimpleDraweeView tagBackgroundView;

    @BindView(R.id.addPostIcon)
    public TextView addPostIcon;

    @BindView(R.id.userTrendingProfileImage)
    public SimpleDraweeView userTrendingProfileImage;

    @BindView(R.id.overlayOverImage)
    public View overlayOverImage;

    public AddPostTagViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // addPostIcon is optional, so only layouts that contain it get the icon typeface.
        if (addPostIcon != null) {
            addPostIcon.setTypeface(UiUtils.getIconTypeface(itemView.getContext()));
        }
    }
}
