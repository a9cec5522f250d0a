package com.valnelio.Activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

/**
 * Assigns FollowersActivity's views from the layout; the types here must match the fields declared
 * there.
 */
public class FollowersActivity_ViewBinding implements Unbinder {
    private FollowersActivity target;

    public FollowersActivity_ViewBinding(FollowersActivity target, View source) {
        this.target = target;

        // Plain findViewById: if the layout has no view with this id, the field is set to null
        // without any error.
        target.progressbar_container = source.findViewById(R.id.progressbar_container);
        target.progress_bar = Utils.a(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.progress_message = Utils.a(source, R.id.progress_message, "field 'progress_message'", TextView.class);
        target.recycler_view = Utils.a(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.share_button = Utils.a(source, R.id.share_button, "field 'share_button'", TextView.class);
    }
}
