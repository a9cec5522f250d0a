/*
 * Looks up all seven notification-row views by id, casts each to its field's declared class, and
 * assigns them to the holder; unbind reverses this by nulling each field.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class INAppNotificationViewHolder_ViewBinding implements Unbinder {
	private INAppNotificationViewHolder target;

	public INAppNotificationViewHolder_ViewBinding(INAppNotificationViewHolder target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the view is absent, so a layout missing any of these
		// ids fails when the binding is built rather than on first use.
		target.notification_profile_image = Utils.findRequiredViewAsType(source, R.id.notification_profile_image, "field 'notification_profile_image'", SimpleDraweeView.class);
		target.notification_text_view = Utils.findRequiredViewAsType(source, R.id.notification_text_view, "field 'notification_text_view'", TextView.class);
		target.notification_post_image = Utils.findRequiredViewAsType(source, R.id.notification_post_image, "field 'notification_post_image'", SimpleDraweeView.class);
		target.notification_date_text_view = Utils.findRequiredViewAsType(source, R.id.notification_date_text_view, "field 'notification_date_text_view'", TextView.class);
		// The cast means the view with id mainView must be a RelativeLayout or one of its
		// subclasses.
		target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", RelativeLayout.class);
		target.followButton = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'followButton'", TextView.class);
		target.checkmark = Utils.findRequiredViewAsType(source, R.id.btn_with_check_mark, "field 'checkmark'", TextView.class);
		}

		@Override
		public void unbind() {
		INAppNotificationViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields, so the check above rejects any repeated unbind.
		this.target = null;

		target.notification_profile_image = null;
		target.notification_text_view = null;
		target.notification_post_image = null;
		target.notification_date_text_view = null;
		target.mainView = null;
		target.followButton = null;
		target.checkmark = null;
		}
		}
