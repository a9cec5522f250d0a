/*
 * ButterKnife binding for TemplesFragment. It calls super first so the PostsFragment views are
 * bound, then binds the add-post button and wires the reload button's click to
 * reloadButtonClickHandler.
 */
package com.valnelio.Fragments.MainTabs.Old;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valnelio.Home.PostsFragment_ViewBinding;
import com.valnelio.R;

public class TemplesFragment_ViewBinding extends PostsFragment_ViewBinding {
    private TemplesFragment target;
    private View reloadButton;

    public TemplesFragment_ViewBinding(final TemplesFragment target, View source) {
        super(target, source);

        this.target = target;

        target.addPostButton = Utils.findRequiredViewAsType(source, R.id.postButton, "field 'addPostButton'", FloatingActionButton.class);
        // This is a required lookup, so a layout without this id throws during binding instead of
        // leaving a null.
        View view = Utils.findRequiredView(source, R.id.reloadButton, "method 'reloadButtonClickHandler'");
        this.reloadButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View itemView) {
                target.reloadButtonClickHandler();
            }
        });
    }
}
