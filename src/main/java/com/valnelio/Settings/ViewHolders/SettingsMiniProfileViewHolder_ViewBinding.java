/*
 * Connects the five mini profile fields to their views for ButterKnife when the holder is built,
 * and clears them all on unbind. Four of the lookups are required and throw if the layout lacks
 * the id.
 */
package com.valnelio.Settings.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class SettingsMiniProfileViewHolder_ViewBinding implements Unbinder {
  private SettingsMiniProfileViewHolder target;

  public SettingsMiniProfileViewHolder_ViewBinding(SettingsMiniProfileViewHolder target,
      View source) {
    this.target = target;

    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_image_view, "field 'profileImageView'", SimpleDraweeView.class);
    target.profileInfoText = Utils.findRequiredViewAsType(source, R.id.profileInfoText, "field 'profileInfoText'", TextView.class);
    target.profileNameText = Utils.findRequiredViewAsType(source, R.id.profileNameText, "field 'profileNameText'", TextView.class);
    target.verifiedUserIcon = Utils.findRequiredViewAsType(source, R.id.verified_user_icon, "field 'verifiedUserIcon'", ImageView.class);
    // The optional lookup leaves plusBadgeImage null when the layout has no view with this id,
    // instead of throwing.
    target.plusBadgeImage = Utils.findOptionalViewAsType(source, R.id.plusBadgeImage, "field 'plusBadgeImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingsMiniProfileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind hits the check above and throws.
    this.target = null;

    target.profileImageView = null;
    target.profileInfoText = null;
    target.profileNameText = null;
    target.verifiedUserIcon = null;
    target.plusBadgeImage = null;
  }
}
