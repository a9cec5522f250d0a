/*
 * Extends the PostsFragment binding. The superclass constructor binds the inherited views first,
 * and then this class binds the no-location popup and sends the popup's button clicks to
 * locationPermissionButtonClickHandler. unbind clears this class's own field and listener before
 * calling the superclass unbind.
 */
package com.valnelio.Fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.Home.PostsFragment_ViewBinding;
import com.valnelio.R;

public class NearByPostsFragment_ViewBinding extends PostsFragment_ViewBinding {
  /**
   * A separate copy of the target from the superclass's, used to detect a repeated unbind of this
   * subclass's bindings.
   */
  private NearByPostsFragment target;

  private View noLocationPermissionButtonView;

  @UiThread
  public NearByPostsFragment_ViewBinding(final NearByPostsFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.noLocatioPermissionPopup = Utils.findRequiredViewAsType(source, R.id.noLocatioPermissionPopup, "field 'noLocatioPermissionPopup'", LinearLayout.class);
    // The button is bound only for its click; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.noLocationPermissionButton, "method 'locationPermissionButtonClickHandler'");
    noLocationPermissionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.locationPermissionButtonClickHandler();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearByPostsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws here, before the superclass unbind is reached.
    this.target = null;

    target.noLocatioPermissionPopup = null;

    noLocationPermissionButtonView.setOnClickListener(null);
    noLocationPermissionButtonView = null;

    // The inherited bindings are released last, after this class has cleared its own field and
    // listener.
    super.unbind();
  }
}
