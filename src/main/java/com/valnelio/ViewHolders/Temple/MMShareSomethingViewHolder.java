/*
 * Feed row holder that shows the current user's picture and, when its text view is tapped, opens
 * the add-post screen for the temple given to the latest bindTemple call. The click handler is set
 * once in the constructor and reads the temple field at tap time.
 */
package com.valnelio.ViewHolders.Temple;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Temple;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.ActivityNavigator;

import java.util.ArrayList;

/**
 * Temple feed row (code 20) inviting the user to post: the user's picture and a prompt that opens
 * the add-post screen for this temple.
 */
public class MMShareSomethingViewHolder extends PostBaseViewHolder {

    private final SimpleDraweeView profileImageView;
    private final View textView;
    /**
     * Written by bindTemple and read only by the click handler, so a tap before any bind passes
     * null.
     */
    private Temple temple;

    public MMShareSomethingViewHolder(View itemView) {
        super(itemView);
        profileImageView = itemView.findViewById(R.id.profile_image_view);
        textView = itemView.findViewById(R.id.text_view);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The temple is passed along with an empty list, the "AddPostText" key and false.
                ActivityNavigator.openAddPostForTemple(getActivityContext(), temple, new ArrayList<String>(), "AddPostText", false);
            }
        });
    }

    public final void bindTemple(Temple temple) {
        this.temple = temple;
        User user = ValneLioApplication.getCurrentUser();
        // Without a signed-in user or a user image, the recycled row keeps its previous picture.
        if (user != null && user.getImageUrl() != null) {
            profileImageView.setImageURI(user.getImageUrl());
        }
    }
}
