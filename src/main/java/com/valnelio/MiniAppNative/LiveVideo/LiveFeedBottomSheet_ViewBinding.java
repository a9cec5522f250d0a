/*
 * Connects a LiveFeedBottomSheet to its inflated layout. The constructor finds the image, title,
 * follow and see-profile views in the source view and stores them in the sheet's fields. It routes
 * the two buttons' clicks to followButtonClicked and seeProfileClicked through ButterKnife's
 * debouncing listener. unbind reverses this once, clearing the fields and detaching both
 * listeners.
 */
package com.valnelio.MiniAppNative.LiveVideo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class LiveFeedBottomSheet_ViewBinding implements Unbinder {
  private LiveFeedBottomSheet target;

  private View followButtonView;

  private View seeProfileButtonView;

  public LiveFeedBottomSheet_ViewBinding(final LiveFeedBottomSheet target, View source) {
    this.target = target;

    View view;
    target.feederImageView = Utils.findRequiredViewAsType(source, R.id.feederImageView, "field 'feederImageView'", SimpleDraweeView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    // The description string names the member that needs this id and goes into the error raised
    // when the view is missing from the source.
    view = Utils.findRequiredView(source, R.id.followButton, "method 'followButtonClicked'");
    target.followButton = Utils.castView(view, R.id.followButton, "field 'followButton'", LinearLayout.class);
    // Kept so unbind can still detach the click listener after the sheet's own field has been
    // nulled.
    followButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.followButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.see_profile_button, "method 'seeProfileClicked'");
    target.see_profile_button = Utils.castView(view, R.id.see_profile_button, "field 'see_profile_button'", LinearLayout.class);
    seeProfileButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeProfileClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LiveFeedBottomSheet target = this.target;
    // Nulling the target first makes a second unbind fail here instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feederImageView = null;
    target.titleTextView = null;
    target.followButton = null;
    target.see_profile_button = null;

    followButtonView.setOnClickListener(null);
    followButtonView = null;
    seeProfileButtonView.setOnClickListener(null);
    seeProfileButtonView = null;
  }
}
