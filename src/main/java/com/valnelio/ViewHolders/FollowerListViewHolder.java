/*
 * Holds the views of one follower row (profile image, name, bio, follow button and verified icon),
 * bound by ButterKnife in the constructor. Getters expose the views so callers can fill them. The
 * holder keeps no row data of its own.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

public class FollowerListViewHolder extends PostBaseViewHolder {

    @BindView(R.id.profile_image)
    SimpleDraweeView member_profile_image;

    @BindView(R.id.user_name)
    TextView user_name;

    @BindView(R.id.user_bio)
    TextView user_bio;

    @BindView(R.id.btn_follow)
    Button btn_follow;

    @BindView(R.id.verified_user_icon)
    ImageView verifiedUserIcon;

    /**
     * The inflated row view passed to the constructor, returned unchanged by getRootView.
     */
    View rootView;

    public FollowerListViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        rootView = view;
    }

    public final TextView getUserBio() {
        return user_bio;
    }

    public final TextView getUserName() {
        return user_name;
    }

    public final SimpleDraweeView getProfileImage() {
        return member_profile_image;
    }

    public final Button getFollowButton() {
        return btn_follow;
    }

    public final View getRootView() {
        return rootView;
    }

    public final ImageView getVerifiedUserIcon() { return verifiedUserIcon; }
}
