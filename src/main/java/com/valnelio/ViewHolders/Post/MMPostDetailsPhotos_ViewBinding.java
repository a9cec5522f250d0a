/*
 * Binds MMPostDetailsPhotos' image container by id and nulls it on unbind; a second unbind throws
 * IllegalStateException.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class MMPostDetailsPhotos_ViewBinding implements Unbinder {
    private MMPostDetailsPhotos target;

    public MMPostDetailsPhotos_ViewBinding(MMPostDetailsPhotos target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the source has no view with this id or the view is not
        // a LinearLayout.
        target.postDetailsImagesContainer = Utils.findRequiredViewAsType(source, R.id.postDetailsImagesContainer, "field 'postDetailsImagesContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MMPostDetailsPhotos target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.postDetailsImagesContainer = null;

    }
}
