/*
 * Fills the like button and the version text view of a SettingsRowFBLike from its layout and
 * clears them on unbind. Both lookups are required, and no click listener is attached.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.share.widget.LikeView;
import com.valnelio.R;

public class SettingsRowFBLike_ViewBinding implements Unbinder {
    private SettingsRowFBLike target;

    public SettingsRowFBLike_ViewBinding(SettingsRowFBLike target, View source) {
        this.target = target;

        target.likeViewButton = Utils.findRequiredViewAsType(source, R.id.like_view, "field 'likeViewButton'", LikeView.class);
        target.settings_app_version = Utils.findRequiredViewAsType(source, R.id.settings_app_version, "field 'settings_app_version'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingsRowFBLike target = this.target;
        // Guards against a second unbind, which would find target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.likeViewButton = null;
        target.settings_app_version = null;
    }
}
