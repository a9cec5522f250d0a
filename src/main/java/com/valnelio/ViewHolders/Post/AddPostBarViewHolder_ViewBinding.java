/*
 * Connects AddPostBarViewHolder's two view fields to views found by id in the source view, and
 * clears them again on unbind. The lookups are required, so a missing id or a wrong view type
 * throws instead of leaving a null field.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class AddPostBarViewHolder_ViewBinding implements Unbinder {
    private AddPostBarViewHolder target;

    public AddPostBarViewHolder_ViewBinding(AddPostBarViewHolder target, View source) {
        this.target = target;

        target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_image_view, "field 'profileImageView'", SimpleDraweeView.class);
        target.text_view = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'text_view'", TextView.class);
    }

    @Override
    public void unbind() {
        AddPostBarViewHolder target = this.target;
        // A second unbind fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profileImageView = null;
        target.text_view = null;
    }
}
