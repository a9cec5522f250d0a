/*
 * Binds seven view fields of a ReactedByAdapter row holder to views in the row layout, and clears
 * them on unbind. Every lookup is required, so a layout missing any of these ids fails while the
 * holder is built rather than leaving a null field for bind code to hit. unbind drops the target
 * and nulls each field; a second call throws IllegalStateException.
 */
package com.valnelio.Adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class ReactedByAdapter$ReactedByViewHolder_ViewBinding implements Unbinder {
  private ReactedByAdapter.ReactedByViewHolder target;

  public ReactedByAdapter$ReactedByViewHolder_ViewBinding(
      ReactedByAdapter.ReactedByViewHolder target, View source) {
    // rootView is not set here, because the holder's own constructor assigns it from the row view
    // before binding.
    this.target = target;

    // The view id profile_image fills the member_profile_image field. The quoted description names
    // the field, so a failed lookup reports the field rather than the id.
    target.member_profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'member_profile_image'", SimpleDraweeView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_bio = Utils.findRequiredViewAsType(source, R.id.user_bio, "field 'user_bio'", TextView.class);
    target.reactionsTextView = Utils.findRequiredViewAsType(source, R.id.reactionsTextView, "field 'reactionsTextView'", TextView.class);
    target.verifiedUserIcon = Utils.findRequiredViewAsType(source, R.id.verified_user_icon, "field 'verifiedUserIcon'", ImageView.class);
    target.plusBadgeImage = Utils.findRequiredViewAsType(source, R.id.plusBadgeImage, "field 'plusBadgeImage'", ImageView.class);
    target.btn_follow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btn_follow'", Button.class);
  }

  @Override
  public void unbind() {
    ReactedByAdapter.ReactedByViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.member_profile_image = null;
    target.user_name = null;
    target.user_bio = null;
    target.reactionsTextView = null;
    target.verifiedUserIcon = null;
    target.plusBadgeImage = null;
    target.btn_follow = null;
  }
}
