package com.valnelio.Fragments.explore;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valnelio.R;

/**
 * Binds the tag screen's views and routes tagTitleButton clicks to addPostForTagClicked. unbind
 * may run only once.
 */
public class ExploreTagDetailParentFragment_ViewBinding implements Unbinder {

    private ExploreTagDetailParentFragment target;

    private View tagTitleButtonView;

    public ExploreTagDetailParentFragment_ViewBinding(final ExploreTagDetailParentFragment target, View source) {
        this.target = target;
        target.tagDetailText = b_2.a(source, R.id.tagDetailText, "field 'tagDetailText'", TextView.class);
        // tagTitleButton is both a field and a click target. Its view is kept in
        // tagTitleButtonView so the listener can be detached later.
        View view = b_2.a(source, R.id.tagTitleButton, "method 'addPostForTagClicked'");
        target.tagTitleButton = b_2.c(view, R.id.tagTitleButton, "field 'tagTitleButton'", TextView.class);
        tagTitleButtonView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public final void a(View view) {
                target.addPostForTagClicked();
            }
        });
        target.collapsingToolbar = b_2.a(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.tabs = b_2.a(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.mViewPager = b_2.a(source, R.id.container, "field 'mViewPager'", ViewPager.class);
        target.mainContent = b_2.a(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
        target.progressBar = b_2.a(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.iconView = b_2.a(source, R.id.iconView, "field 'iconView'", ImageView.class);
        target.progressMessages = b_2.a(source, R.id.progress_message, "field 'progressMessages'", TextView.class);
        target.progressSubtext = b_2.a(source, R.id.progress_subtext, "field 'progressSubtext'", TextView.class);
        target.retryMessage = b_2.a(source, R.id.retry_message, "field 'retryMessage'", TextView.class);
        target.progressbarContainer = b_2.a(source, R.id.progressbar_container, "field 'progressbarContainer'", RelativeLayout.class);
    }

    /**
     * A second call throws IllegalStateException because target is cleared before the fields.
     */
    @Override
    public void unbind() {
        ExploreTagDetailParentFragment target = this.target;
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

        // The listener captures the fragment, so it is removed to stop the button from keeping the
        // fragment reachable.
        tagTitleButtonView.setOnClickListener(null);
        tagTitleButtonView = null;
    }
}
