package com.valnelio.Fragments.MainTabs.Old;

import android.view.View;

import butterknife.a.a_2;
import butterknife.a.b_2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valnelio.Home.PostsFragment_ViewBinding;
import com.valnelio.R;

/**
 * Builds the base bindings first, then binds addPostButton and routes reloadButton clicks to
 * reloadButtonClickHandler.
 */
public class TemplesFragment_ViewBinding extends PostsFragment_ViewBinding {
    private TemplesFragment target;
    private View reloadButton;

    public TemplesFragment_ViewBinding(final TemplesFragment target, View source) {
        super(target, source);

        this.target = target;

        target.addPostButton = b_2.a(source, R.id.postButton, "field 'addPostButton'", FloatingActionButton.class);
        View view = b_2.a(source, R.id.reloadButton, "method 'reloadButtonClickHandler'");
        this.reloadButton = view;
        view.setOnClickListener(new a_2() {
            @Override
            public final void a(View itemView) {
                target.reloadButtonClickHandler();
            }
        });
    }
}
