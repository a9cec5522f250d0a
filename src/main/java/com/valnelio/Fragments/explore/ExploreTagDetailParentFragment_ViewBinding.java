/*
 * ButterKnife binding for ExploreTagDetailParentFragment. The constructor fills each bound view
 * field with a required lookup and wires the tag title's click to addPostForTagClicked. unbind
 * clears those fields and that listener, and can run only once.
 */
package com.valnelio.Fragments.explore;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valnelio.R;

public class ExploreTagDetailParentFragment_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind, which treats null as already unbound.
     */
    private ExploreTagDetailParentFragment target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View tagTitleButtonView;

    public ExploreTagDetailParentFragment_ViewBinding(final ExploreTagDetailParentFragment target, View source) {
        this.target = target;
        // Every lookup here is required, so a layout missing any of these ids throws during
        // binding.
        target.tagDetailText = Utils.findRequiredViewAsType(source, R.id.tagDetailText, "field 'tagDetailText'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tagTitleButton, "method 'addPostForTagClicked'");
        target.tagTitleButton = Utils.castView(view, R.id.tagTitleButton, "field 'tagTitleButton'", TextView.class);
        tagTitleButtonView = view;
        // Debounced, so a double tap opens the add-post dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.addPostForTagClicked();
            }
        });
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.iconView = Utils.findRequiredViewAsType(source, R.id.iconView, "field 'iconView'", ImageView.class);
        target.progressMessages = Utils.findRequiredViewAsType(source, R.id.progress_message, "field 'progressMessages'", TextView.class);
        target.progressSubtext = Utils.findRequiredViewAsType(source, R.id.progress_subtext, "field 'progressSubtext'", TextView.class);
        target.retryMessage = Utils.findRequiredViewAsType(source, R.id.retry_message, "field 'retryMessage'", TextView.class);
        target.progressbarContainer = Utils.findRequiredViewAsType(source, R.id.progressbar_container, "field 'progressbarContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ExploreTagDetailParentFragment target = this.target;
        // A second call throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tagDetailText = null;
        target.tagTitleButton = null;
        target.collapsingToolbar = null;
        target.tabs = null;
        target.mViewPager = null;
        target.mainContent = null;
        target.progressBar = null;
        target.iconView = null;
        target.progressMessages = null;
        target.progressSubtext = null;
        target.retryMessage = null;
        target.progressbarContainer = null;

        // The anonymous listener captures the fragment, so it is removed to release that
        // reference.
        tagTitleButtonView.setOnClickListener(null);
        tagTitleButtonView = null;
    }
}
