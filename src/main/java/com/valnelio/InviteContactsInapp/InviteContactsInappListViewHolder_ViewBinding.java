/*
 * Connects the holder's four view fields to views found by id in the item view, and clears them
 * again on unbind. Only the subtitle lookup is required and throws when the view is absent; the
 * other three become null if the layout lacks them.
 */
package com.valnelio.InviteContactsInapp;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

/**
 * View Binding Class for InviteContactsInappListViewHolder.java
 * Binds views to IDs
 */
public class InviteContactsInappListViewHolder_ViewBinding implements Unbinder {
    private InviteContactsInappListViewHolder target;

    public InviteContactsInappListViewHolder_ViewBinding(InviteContactsInappListViewHolder target, View source) {
        this.target = target;

        target.bgView = Utils.findOptionalViewAsType(source, R.id.bg_view, "field 'bgView'", RelativeLayout.class);
        target.titleTextView = Utils.findOptionalViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
        target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text_view, "field 'subTitleTextView'", TextView.class);
        target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        InviteContactsInappListViewHolder target = this.target;
        // unbind may run once; a second call finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the views.
        target.bgView = null;
        target.titleTextView = null;
        target.subTitleTextView = null;
        target.recyclerView = null;
    }
}
