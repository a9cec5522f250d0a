/*
 * Binds HowToEarnMudraFragment's reward rows, ad button and progress bar, and connects two clicks.
 * The ad button runs watchRewardedAdClicked and the invite view runs inviteUser. The row layouts
 * and the progress bar are optional lookups, while the two click targets are required. unbind
 * clears all fields and both listeners and may run only once.
 */
package com.valnelio.Fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class HowToEarnMudraFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind can detect that it already ran.
   */
  private HowToEarnMudraFragment target;

  private View watchRewardedAdView;

  private View inviteUserView;

  @UiThread
  public HowToEarnMudraFragment_ViewBinding(final HowToEarnMudraFragment target, View source) {
    this.target = target;

    View view;
    // An optional lookup leaves the field null when the id is absent, instead of throwing.
    // setupMudraViews dereferences these rows, so a layout without them fails there.
    target.make_devotional_post_layout = Utils.findOptionalViewAsType(source, R.id.make_devotional_post_layout, "field 'make_devotional_post_layout'", RelativeLayout.class);
    target.react_on_a_post_layout = Utils.findOptionalViewAsType(source, R.id.react_on_a_post_layout, "field 'react_on_a_post_layout'", RelativeLayout.class);
    target.share_a_post_layout = Utils.findOptionalViewAsType(source, R.id.share_a_post_layout, "field 'share_a_post_layout'", RelativeLayout.class);
    target.first_launch_of_day_tv = Utils.findOptionalViewAsType(source, R.id.first_launch_of_day_tv, "field 'first_launch_of_day_tv'", RelativeLayout.class);
    // The ad button is required because it is both a field and a click target; the error text
    // names both uses.
    view = Utils.findRequiredView(source, R.id.watch_rewarded_ad, "field 'watch_rewarded_ad' and method 'watchRewardedAdClicked'");
    target.watch_rewarded_ad = Utils.castView(view, R.id.watch_rewarded_ad, "field 'watch_rewarded_ad'", TextView.class);
    watchRewardedAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.watchRewardedAdClicked();
      }
    });
    target.sign_up_tv = Utils.findOptionalViewAsType(source, R.id.sign_up_tv, "field 'sign_up_tv'", RelativeLayout.class);
    target.rewarded_ad_progress_bar = Utils.findOptionalViewAsType(source, R.id.rewarded_ad_progress_bar, "field 'rewarded_ad_progress_bar'", ProgressBar.class);
    // The invite view is bound only for its click, since the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.invite_user, "method 'inviteUser'");
    inviteUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inviteUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HowToEarnMudraFragment target = this.target;
    // The local copy lets the fields be nulled after this.target is cleared, and a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.make_devotional_post_layout = null;
    target.react_on_a_post_layout = null;
    target.share_a_post_layout = null;
    target.first_launch_of_day_tv = null;
    target.watch_rewarded_ad = null;
    target.sign_up_tv = null;
    target.rewarded_ad_progress_bar = null;

    // Each listener is removed so neither anonymous class keeps the fragment reachable.
    watchRewardedAdView.setOnClickListener(null);
    watchRewardedAdView = null;
    inviteUserView.setOnClickListener(null);
    inviteUserView = null;
  }
}
