/*
 * Binds the leaderboard fragment's toolbar, pager and tab views, and routes share_button clicks to
 * clickedOnRightButton. share_button is required, but the other views are looked up as optional
 * and may be left null. setupToolbar and onViewCreated dereference them, so the layout must
 * contain those ids. unbind clears all fields and the listener, and may run only once.
 */
package com.valnelio.v2.Temples.Leaderboard;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valnelio.R;

public class LeaderBoardParentFragment_ViewBinding implements Unbinder {
  private LeaderBoardParentFragment target;

  private View shareButtonClickView;

  public LeaderBoardParentFragment_ViewBinding(final LeaderBoardParentFragment target,
      View source) {
    this.target = target;

    View view;
    // findOptionalViewAsType returns null when the id is absent, but it throws when the view
    // exists with an incompatible type.
    target.toolbarBackButton = Utils.findOptionalViewAsType(source, R.id.toolbar_back_button, "field 'toolbarBackButton'", TextView.class);
    target.toolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Required, so a layout without share_button throws here.
    view = Utils.findRequiredView(source, R.id.share_button, "method 'clickedOnRightButton'");
    target.shareButton = Utils.castView(view, R.id.share_button, "field 'shareButton'", TextView.class);
    shareButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.clickedOnRightButton();
      }
    });
    target.templeTabViewPager = Utils.findOptionalViewAsType(source, R.id.temple_tab_view_pager, "field 'templeTabViewPager'", ViewPager.class);
    target.tabLayout = Utils.findOptionalViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    LeaderBoardParentFragment target = this.target;
    // A second unbind call throws because target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBackButton = null;
    target.toolbarTitle = null;
    target.shareButton = null;
    target.templeTabViewPager = null;
    target.tabLayout = null;

    // Removing the listener detaches the share view from this binding and from the fragment.
    shareButtonClickView.setOnClickListener(null);
    shareButtonClickView = null;
  }
}
