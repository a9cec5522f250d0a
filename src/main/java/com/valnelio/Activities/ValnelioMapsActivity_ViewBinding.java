/*
 * Both views are required, so a missing id throws during construction. Each view serves as the
 * field value and as the click source, and is cast to TextView in the same step.
 */
package com.valnelio.Activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

/**
 * Binds the send and my-location buttons of ValnelioMapsActivity to its fields and click handlers;
 * unbind() reverses this and can run only once.
 */
public class ValnelioMapsActivity_ViewBinding implements Unbinder {
  private ValnelioMapsActivity target;

  private View shareButtonView;

  private View myLocationButtonView;

  public ValnelioMapsActivity_ViewBinding(final ValnelioMapsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView's description names the click method and castView's names the field, so an
    // error message points at the binding that failed.
    view = Utils.findRequiredView(source, R.id.share_button, "method 'getAddressButtonClicked'");
    target.getAddressButton = Utils.castView(view, R.id.share_button, "field 'getAddressButton'", TextView.class);
    shareButtonView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so a double tap
    // cannot start two address requests or open two location dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getAddressButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.myLocationButton, "method 'myLocationButtonClicked'");
    target.myLocationButton = Utils.castView(view, R.id.myLocationButton, "field 'myLocationButton'", TextView.class);
    myLocationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myLocationButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ValnelioMapsActivity target = this.target;
    // The null check makes unbind single-use; target is cleared first, so any later call fails at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getAddressButton = null;
    target.myLocationButton = null;

    // The listeners are removed before the stored views are dropped, which releases the anonymous
    // listeners' hold on the activity.
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    myLocationButtonView.setOnClickListener(null);
    myLocationButtonView = null;
  }
}
