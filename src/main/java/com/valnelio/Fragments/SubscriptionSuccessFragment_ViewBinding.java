/*
 * Connects the share and home buttons of the success screen to tellYourFriendsClicked and
 * goBackToAppClicked through debounced click listeners, and detaches them in unbind.
 */
package com.valnelio.Fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class SubscriptionSuccessFragment_ViewBinding implements Unbinder {
  private SubscriptionSuccessFragment target;

  private View tellYourFriendsButtonView;

  private View goBackToHomeBtnView;

  public SubscriptionSuccessFragment_ViewBinding(final SubscriptionSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    // Required lookup: a layout without this id throws here, when the fragment binds its view.
    view = Utils.findRequiredView(source, R.id.tellYourFriendsButton, "method 'tellYourFriendsClicked'");
    tellYourFriendsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.tellYourFriendsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.goBackToHomeBtn, "method 'goBackToAppClicked'");
    goBackToHomeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.goBackToAppClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SubscriptionSuccessFragment target = this.target;
    // Guards against a second unbind; only the listeners are cleared, because this fragment has no
    // bound fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tellYourFriendsButtonView.setOnClickListener(null);
    tellYourFriendsButtonView = null;
    goBackToHomeBtnView.setOnClickListener(null);
    goBackToHomeBtnView = null;
  }
}
