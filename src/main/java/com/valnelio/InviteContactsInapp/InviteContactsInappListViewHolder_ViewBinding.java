package com.valnelio.InviteContactsInapp;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.valnelio.R;

/**
 * View Binding Class for InviteContactsInappListViewHolder.java
 * Binds views to IDs
 */
public class InviteContactsInappListViewHolder_ViewBinding implements Unbinder {
    private InviteContactsInappListViewHolder target;

    /**
     * Looks up each view by its id and assigns it to the holder's field. subTitleTextView uses a
     * different lookup call from the other three.
     */
    public InviteContactsInappListViewHolder_ViewBinding(InviteContactsInappListViewHolder target, View source) {
        this.target = target;

        target.bgView = b_2.b(source, R.id.bg_view, "field 'bgView'", RelativeLayout.class);
        target.titleTextView = b_2.b(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
        target.subTitleTextView = b_2.a(source, R.id.subtitle_text_view, "field 'subTitleTextView'", TextView.class);
        target.recyclerView = b_2.b(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }
}
