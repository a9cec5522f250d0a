/*
 * Binds the layout's reload button to an ExploreTagPopularFragment, on top of the views the
 * PostsFragment binding already sets up. A click calls the fragment's reloadButtonClickHandler
 * through ButterKnife's DebouncingOnClickListener, which drops repeat clicks arriving in quick
 * succession.
 */
package com.valnelio.Fragments.explore;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.Home.PostsFragment_ViewBinding;
import com.valnelio.R;

public class ExploreTagPopularFragment_ViewBinding extends PostsFragment_ViewBinding {
    private ExploreTagPopularFragment target;
    private View reloadButton;

    public ExploreTagPopularFragment_ViewBinding(final ExploreTagPopularFragment exploreTagPopularFragment, View view) {
        super(exploreTagPopularFragment, view);
        this.target = exploreTagPopularFragment;
        // findRequiredView throws if R.id.reloadButton is absent from the layout, and the
        // description string names the handler in that error message.
        View foundView = Utils.findRequiredView(view, R.id.reloadButton, "method 'reloadButtonClickHandler'");
        this.reloadButton = foundView;
        foundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view2) {
                exploreTagPopularFragment.reloadButtonClickHandler();
            }
        });
    }
}
