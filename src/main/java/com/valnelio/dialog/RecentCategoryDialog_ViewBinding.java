/*
 * Routes clicks on recentCategoryPopupButton to RecentCategoryDialog.buttonClickHandler through a
 * debouncing listener, and detaches it on unbind. The constructor throws if the button id is
 * absent from the source view; unbind may run only once.
 */
package com.valnelio.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class RecentCategoryDialog_ViewBinding implements Unbinder {

  private RecentCategoryDialog target;

  /**
   * The button has no field on the fragment, so this reference is what unbind uses to remove its
   * listener.
   */
  private View popupButtonClickView;

  public RecentCategoryDialog_ViewBinding(final RecentCategoryDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.recentCategoryPopupButton, "method 'buttonClickHandler'");
    popupButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.buttonClickHandler();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already nulled by the first and is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    popupButtonClickView.setOnClickListener(null);
    popupButtonClickView = null;
  }
}
