/*
 * ButterKnife-style binding for a TempleFeedHolder. The constructor finds the views in the source
 * view, stores them in the holder's fields, and sends debounced clicks on the profile
 * name-and-image row to profileImageClickListener. unbind undoes this once by nulling those fields
 * and detaching the click listener, and a second call throws.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class TempleFeedHolder_ViewBinding implements Unbinder {
  private TempleFeedHolder target;

  /**
   * Kept here so unbind can still detach the listener after the holder's own field is nulled.
   */
  private View userProfileNameImageView;

  public TempleFeedHolder_ViewBinding(final TempleFeedHolder target, View source) {
    this.target = target;

    View view;
    // The four optional lookups leave a field null when its id is absent from the layout, so the
    // holder must cope with a missing text or image view.
    target.userNameText = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.userNameText, "field 'userNameText'", TextView.class);
    target.userActionInfo = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.userActionInfo, "field 'userActionInfo'", TextView.class);
    target.userPrayerText = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.userPrayerText, "field 'userPrayerText'", TextView.class);
    target.userProfileImage = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.userProfileImage, "field 'userProfileImage'", SimpleDraweeView.class);
    // This row is required, so construction fails if it is missing, because it both fills a field
    // and carries the click handler.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.user_profile_name_n_image, "field 'user_profile_name_n_image' and method 'profileImageClickListener'");
    target.user_profile_name_n_image = butterknife.internal.Utils.castView(view, R.id.user_profile_name_n_image, "field 'user_profile_name_n_image'", LinearLayout.class);
    userProfileNameImageView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.profileImageClickListener(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TempleFeedHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameText = null;
    target.userActionInfo = null;
    target.userPrayerText = null;
    target.userProfileImage = null;
    target.user_profile_name_n_image = null;

    userProfileNameImageView.setOnClickListener(null);
    userProfileNameImageView = null;
  }
}
