/*
 * Tag row holder whose adapter toggles between two looks by calling showDefaultState or
 * showSelectionState.
 */
package com.valnelio.ViewHolders.Post.Apns;

import android.view.View;
import android.widget.TextView;

import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

/**
 * One tag row of AddTagAdapter; the selected state is drawn with the red rounded background.
 */
public class AddTagToPostViewHolder extends PostBaseViewHolder {

    /**
     * Public, so the adapter writes the tag text and reads the parent view directly.
     */
    public final TextView tagItemTextView;
    public final View parentView;

    public AddTagToPostViewHolder(View itemView) {
        super(itemView);
        tagItemTextView = itemView.findViewById(R.id.tagItemTextView);
        parentView = itemView.findViewById(R.id.parentView);
    }

    /**
     * The selected flag and the background change together, so state drawables and background
     * never disagree.
     */
    public final void showDefaultState() {
        parentView.setSelected(false);
        parentView.setBackgroundResource(R.drawable.bg_noti_see_profile);
    }

    public final void showSelectionState() {
        parentView.setSelected(true);
        parentView.setBackgroundResource(R.drawable.bg_red_rounded);
    }
}
