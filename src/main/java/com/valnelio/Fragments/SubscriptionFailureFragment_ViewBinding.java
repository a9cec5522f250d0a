package com.valnelio.Fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.valnelio.R;

/**
 * Wires the contact and retry buttons. The one local view variable is reused, and each button is
 * kept in its own field.
 */
public class SubscriptionFailureFragment_ViewBinding implements Unbinder {
  private SubscriptionFailureFragment target;

  private View contactUsButtonView;

  private View retryView;

  public SubscriptionFailureFragment_ViewBinding(final SubscriptionFailureFragment target,
      View source) {
    this.target = target;

    View view;
    // Both listeners only forward to the fragment's handler methods.
    view = b_2.a(source, R.id.contactUsButton, "method 'contactUsButtonClicked'");
    contactUsButtonView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public final void a(View v) {
        target.contactUsButtonClicked();
      }
    });
    view = b_2.a(source, R.id.retry, "method 'goBackToAppClicked'");
    retryView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public final void a(View v) {
        target.goBackToAppClicked();
      }
    });
  }


}
