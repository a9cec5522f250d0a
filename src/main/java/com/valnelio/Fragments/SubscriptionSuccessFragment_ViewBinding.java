package com.valnelio.Fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.valnelio.R;

/**
 * Wires the share and home buttons. The one local view variable is reused, and each button is kept
 * in its own field.
 */
public class SubscriptionSuccessFragment_ViewBinding implements Unbinder {
  private SubscriptionSuccessFragment target;

  private View tellYourFriendsButtonView;

  private View goBackToHomeBtnView;

  public SubscriptionSuccessFragment_ViewBinding(final SubscriptionSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    // Both listeners only forward to the fragment's package-private handlers.
    view = b_2.a(source, R.id.tellYourFriendsButton, "method 'tellYourFriendsClicked'");
    tellYourFriendsButtonView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public final void a(View v) {
        target.tellYourFriendsClicked();
      }
    });
    view = b_2.a(source, R.id.goBackToHomeBtn, "method 'goBackToAppClicked'");
    goBackToHomeBtnView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public final void a(View v) {
        target.goBackToAppClicked();
      }
    });
  }


}
