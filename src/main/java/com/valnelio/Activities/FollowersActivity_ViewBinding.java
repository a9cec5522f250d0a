/*
 * Fills FollowersActivity's five view fields from source and clears them in unbind, which may run
 * only once. No click listeners are attached, so unbind only nulls fields.
 */
package com.valnelio.Activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class FollowersActivity_ViewBinding implements Unbinder {
    private FollowersActivity target;

    public FollowersActivity_ViewBinding(FollowersActivity target, View source) {
        this.target = target;

        // progressbar_container uses plain findViewById, so a layout without that id leaves the
        // field null instead of throwing, as the required lookups below do.
        target.progressbar_container = source.findViewById(R.id.progressbar_container);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.progress_message = Utils.findRequiredViewAsType(source, R.id.progress_message, "field 'progress_message'", TextView.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.share_button = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'share_button'", TextView.class);
    }

    @Override
    public void unbind() {
        FollowersActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressbar_container = null;
        target.progress_bar = null;
        target.progress_message = null;
        target.recycler_view = null;
        target.share_button = null;
    }
}
