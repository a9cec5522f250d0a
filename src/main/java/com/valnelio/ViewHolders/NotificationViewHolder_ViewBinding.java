package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

/**
 * Several ids differ from their fields: follow_button fills followButton, and btn_with_check_mark
 * fills checkmark. Renaming a view id or a field must be mirrored here.
 */
public class NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationViewHolder target;

  public NotificationViewHolder_ViewBinding(NotificationViewHolder target, View source) {
    this.target = target;

    target.notification_profile_image = butterknife.a.b_2.a(source, R.id.notification_profile_image, "field 'notification_profile_image'", SimpleDraweeView.class);
    target.notification_text_view = butterknife.a.b_2.a(source, R.id.notification_text_view, "field 'notification_text_view'", TextView.class);
    target.notification_post_image = butterknife.a.b_2.a(source, R.id.notification_post_image, "field 'notification_post_image'", SimpleDraweeView.class);
    target.notification_date_text_view = butterknife.a.b_2.a(source, R.id.notification_date_text_view, "field 'notification_date_text_view'", TextView.class);
    target.mainView = butterknife.a.b_2.a(source, R.id.mainView, "field 'mainView'", RelativeLayout.class);
    target.followButton = butterknife.a.b_2.a(source, R.id.follow_button, "field 'followButton'", TextView.class);
    target.checkmark = butterknife.a.b_2.a(source, R.id.btn_with_check_mark, "field 'checkmark'", TextView.class);
    target.parentView = butterknife.a.b_2.b(source, R.id.parentView, "field 'parentView'", RelativeLayout.class);
  }
}
