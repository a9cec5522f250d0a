/*
 * Binds the layout's reload button to an ExploreTagTrendingFragment, on top of the PostsFragment
 * bindings. A debounced click calls the fragment's reloadButtonClickHandler, which hides the
 * no-internet view and reloads posts.
 */
package com.valnelio.Fragments.explore;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.Home.PostsFragment_ViewBinding;
import com.valnelio.R;

public class ExploreTagTrendingFragment_ViewBinding extends PostsFragment_ViewBinding {
    private ExploreTagTrendingFragment target;
    private View reloadButton;

    public ExploreTagTrendingFragment_ViewBinding(final ExploreTagTrendingFragment exploreTagTrendingFragment, View view) {
        super(exploreTagTrendingFragment, view);
        this.target = exploreTagTrendingFragment;
        // Throws when R.id.reloadButton is missing, and the message names the handler it was meant
        // for.
        View foundView = Utils.findRequiredView(view, R.id.reloadButton, "method 'reloadButtonClickHandler'");
        this.reloadButton = foundView;
        foundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view2) {
                exploreTagTrendingFragment.reloadButtonClickHandler();
            }
        });
    }
}
