/*
 * Connects the two buttons of the failure screen to their fragment handlers through debounced
 * click listeners, and removes those listeners in unbind. Both views are required, so a layout
 * lacking either id fails in the constructor.
 */
package com.valnelio.Fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class SubscriptionFailureFragment_ViewBinding implements Unbinder {
  private SubscriptionFailureFragment target;

  private View contactUsButtonView;

  private View retryView;

  public SubscriptionFailureFragment_ViewBinding(final SubscriptionFailureFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.contactUsButton, "method 'contactUsButtonClicked'");
    contactUsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.contactUsButtonClicked();
      }
    });
    // The same local variable is reused for the second button; retryView keeps that view so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.retry, "method 'goBackToAppClicked'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.goBackToAppClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SubscriptionFailureFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    contactUsButtonView.setOnClickListener(null);
    contactUsButtonView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
