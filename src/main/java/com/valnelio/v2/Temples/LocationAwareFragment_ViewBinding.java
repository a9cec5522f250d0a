/*
 * Binds LocationAwareFragment's views to the dialog content. It fills each annotated field from
 * the source view and routes clicks on the permission button and the transparent background to
 * their handler methods through debounced listeners. unbind clears the fields and listeners and
 * can run only once.
 */
package com.valnelio.v2.Temples;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;

public class LocationAwareFragment_ViewBinding implements Unbinder {
  private LocationAwareFragment target;

  private View locationPermissionButtonView;

  private View transparentLayoutView;

  /**
   * findRequiredView throws if an id is missing from the layout. The string argument names the
   * field or method in that error.
   */
  public LocationAwareFragment_ViewBinding(final LocationAwareFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.locationPermissionButton, "method 'locationPermissionButtonClicked'");
    target.locationPermissionButton = Utils.castView(view, R.id.locationPermissionButton, "field 'locationPermissionButton'", TextView.class);
    locationPermissionButtonView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive almost together, so the handler
    // isn't run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.locationPermissionButtonClicked();
      }
    });
    target.locationPermissionView = Utils.findRequiredViewAsType(source, R.id.locationPermissionView, "field 'locationPermissionView'", LinearLayout.class);
    target.updatingLocationView = Utils.findRequiredViewAsType(source, R.id.updatingLocationView, "field 'updatingLocationView'", RelativeLayout.class);
    target.ripple = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'ripple'", ShapeRipple.class);
    target.user_location_profile_image = Utils.findRequiredViewAsType(source, R.id.user_location_profile_image, "field 'user_location_profile_image'", SimpleDraweeView.class);
    target.locationInfoText = Utils.findRequiredViewAsType(source, R.id.locationInfoText, "field 'locationInfoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.transparentLayout, "method 'transparentLayoutClicked'");
    transparentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.transparentLayoutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LocationAwareFragment target = this.target;
    // A second unbind throws because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationPermissionButton = null;
    target.locationPermissionView = null;
    target.updatingLocationView = null;
    target.ripple = null;
    target.user_location_profile_image = null;
    target.locationInfoText = null;

    // Listeners are removed so that the views no longer call into the fragment after unbinding.
    locationPermissionButtonView.setOnClickListener(null);
    locationPermissionButtonView = null;
    transparentLayoutView.setOnClickListener(null);
    transparentLayoutView = null;
  }
}
