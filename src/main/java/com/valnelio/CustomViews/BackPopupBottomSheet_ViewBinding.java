/*
 * Connects a BackPopupBottomSheet to the views under a source view. It looks up the two button
 * rows and the message text, stores them in the sheet's package-private fields, and routes clicks
 * on each row to the sheet's matching handler. Every lookup is required, so a layout that lacks
 * any of the three ids throws here. unbind reverses this work and may be called only once.
 */
package com.valnelio.CustomViews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class BackPopupBottomSheet_ViewBinding implements Unbinder {

  private BackPopupBottomSheet target;

  /**
   * The row view is kept so that unbind can detach the click listener from the same view it was
   * attached to.
   */
  private View backButtonRoot;

  private View cancelButtonRoot;

  public BackPopupBottomSheet_ViewBinding(final BackPopupBottomSheet target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, and the description string names the bound
    // handler in that error message.
    View backButtonRootView = Utils.findRequiredView(source, R.id.backButtonView, "method 'backButtonViewClicked'");
    target.backButtonView = Utils.castView(backButtonRootView, R.id.backButtonView, "field 'backButtonView'", LinearLayout.class);
    backButtonRoot = backButtonRootView;
    // DebouncingOnClickListener forwards to doClick and ignores rapid repeated clicks.
    backButtonRoot.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.backButtonViewClicked();
      }
    });
    View cancelButtonRootView = Utils.findRequiredView(source, R.id.cancelButtonView, "method 'cancelButtonViewClicked'");
    target.cancelButtonView = Utils.castView(cancelButtonRootView, R.id.cancelButtonView, "field 'cancelButtonView'", LinearLayout.class);
    cancelButtonRoot = cancelButtonRootView;
    cancelButtonRoot.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.cancelButtonViewClicked();
      }
    });
    target.dialogTextView = Utils.findRequiredViewAsType(source, R.id.dialogTextView, "field 'dialogTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BackPopupBottomSheet target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButtonView = null;
    target.cancelButtonView = null;
    target.dialogTextView = null;

    // Removing the listeners drops the anonymous classes' references to the sheet, which they
    // capture through target.
    backButtonRoot.setOnClickListener(null);
    backButtonRoot = null;
    cancelButtonRoot.setOnClickListener(null);
    cancelButtonRoot = null;
  }
}
