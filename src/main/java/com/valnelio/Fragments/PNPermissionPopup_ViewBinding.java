/*
 * Connects the popup's message text and image fields, and routes clicks on R.id.pnPermissionButton
 * to pnPermissionButtonHandler through a debouncing listener, which ignores clicks that arrive in
 * quick succession. unbind clears the fields, detaches the listener and throws if called a second
 * time.
 */
package com.valnelio.Fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class PNPermissionPopup_ViewBinding implements Unbinder {
  private PNPermissionPopup target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View pnPermissionButton;

  public PNPermissionPopup_ViewBinding(final PNPermissionPopup target, View source) {
    this.target = target;

    View view;
    target.pnPermissionMessage = Utils.findRequiredViewAsType(source, R.id.pnPermissionMessage, "field 'pnPermissionMessage'", TextView.class);
    target.pnPermissionImage = Utils.findRequiredViewAsType(source, R.id.pnPermissionImage, "field 'pnPermissionImage'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.pnPermissionButton, "method 'pnPermissionButtonHandler'");
    pnPermissionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pnPermissionButtonHandler();
      }
    });
  }

  @Override
  public void unbind() {
    PNPermissionPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pnPermissionMessage = null;
    target.pnPermissionImage = null;

    // Detaching the listener stops a late click from reaching a popup whose fields are already
    // null.
    pnPermissionButton.setOnClickListener(null);
    pnPermissionButton = null;
  }
}
