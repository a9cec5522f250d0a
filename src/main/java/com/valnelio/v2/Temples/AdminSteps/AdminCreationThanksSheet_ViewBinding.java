/*
 * Connects AdminCreationThanksSheet's message field and finish-button handler to views under a
 * source view, and clears them in unbind. The message text is looked up as optional, so a layout
 * without it leaves the field null. The finish button is required. unbind may run only once; a
 * second call throws.
 */
package com.valnelio.v2.Temples.AdminSteps;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class AdminCreationThanksSheet_ViewBinding implements Unbinder {
  private AdminCreationThanksSheet target;

  private View finishButtonClickView;

  public AdminCreationThanksSheet_ViewBinding(final AdminCreationThanksSheet target,
      View source) {
    this.target = target;

    View view;
    target.finishSubMessageText = Utils.findOptionalViewAsType(source, R.id.finishSubMessageText, "field 'finishSubMessageText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.finishButtonView, "method 'finishButtonViewClciedk'");
    finishButtonClickView = view;
    // The listener holds the sheet and calls its finish handler; debouncing filters out taps that
    // arrive together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishButtonViewClciedk();
      }
    });
  }

  @Override
  public void unbind() {
    AdminCreationThanksSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishSubMessageText = null;

    // Removing the listener drops its reference to the sheet.
    finishButtonClickView.setOnClickListener(null);
    finishButtonClickView = null;
  }
}
