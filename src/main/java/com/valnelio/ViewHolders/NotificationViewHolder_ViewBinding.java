/*
 * Binds the eight views of NotificationViewHolder and clears them on unbind. Seven lookups are
 * required and fail at bind time if the layout lacks their id. parentView alone is optional and
 * stays null when missing, so any code reading it must allow null. unbind sets all eight fields to
 * null and throws IllegalStateException on a second call.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class NotificationViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to detect a repeated call.
   */
  private NotificationViewHolder target;

  public NotificationViewHolder_ViewBinding(NotificationViewHolder target, View source) {
    this.target = target;

    target.notification_profile_image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.notification_profile_image, "field 'notification_profile_image'", SimpleDraweeView.class);
    target.notification_text_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.notification_text_view, "field 'notification_text_view'", TextView.class);
    target.notification_post_image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.notification_post_image, "field 'notification_post_image'", SimpleDraweeView.class);
    target.notification_date_text_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.notification_date_text_view, "field 'notification_date_text_view'", TextView.class);
    target.mainView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", RelativeLayout.class);
    target.followButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'followButton'", TextView.class);
    target.checkmark = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_with_check_mark, "field 'checkmark'", TextView.class);
    // Optional, unlike the lookups above. Otherwise the order of lookups has no effect, since each
    // one searches the same source view on its own.
    target.parentView = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.parentView, "field 'parentView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NotificationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notification_profile_image = null;
    target.notification_text_view = null;
    target.notification_post_image = null;
    target.notification_date_text_view = null;
    target.mainView = null;
    target.followButton = null;
    target.checkmark = null;
    target.parentView = null;
  }
}
