/*
 * Connects the views of UserJoinedTemplesActivity to its fields and routes the nearby-temple
 * button's clicks to seeNearByTempleButtonClicked. The constructor looks up each view by id in the
 * given root and assigns it; unbind releases those fields and the click listener so the activity
 * is no longer referenced from the views.
 */
package com.valnelio.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class UserJoinedTemplesActivity_ViewBinding implements Unbinder {
  private UserJoinedTemplesActivity target;

  private View seeNearbyTempleButtonView;

  public UserJoinedTemplesActivity_ViewBinding(final UserJoinedTemplesActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout or the view has another type, so
    // a layout change surfaces at bind time.
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", RelativeLayout.class);
    target.zeroTempleRelativeLayout = Utils.findRequiredViewAsType(source, R.id.zeroTempleRelativeLayout, "field 'zeroTempleRelativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.seeNearbyTempleButton, "method 'seeNearByTempleButtonClicked'");
    target.seeNearbyTempleButton = Utils.castView(view, R.id.seeNearbyTempleButton, "field 'seeNearbyTempleButton'", Button.class);
    // Kept so unbind can detach the listener after the target's field has been cleared.
    seeNearbyTempleButtonView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap opens
    // the nearby screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeNearByTempleButtonClicked();
      }
    });
    target.notMemberOfAnyTempleText = Utils.findRequiredViewAsType(source, R.id.notMemberOfAnyTempleText, "field 'notMemberOfAnyTempleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserJoinedTemplesActivity target = this.target;
    // Unbinding is one-shot: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainer = null;
    target.zeroTempleRelativeLayout = null;
    target.seeNearbyTempleButton = null;
    target.notMemberOfAnyTempleText = null;

    seeNearbyTempleButtonView.setOnClickListener(null);
    seeNearbyTempleButtonView = null;
  }
}
