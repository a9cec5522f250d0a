/*
 * Wires the five follower-row views from the layout into the holder's fields by id, casting each
 * to its field's widget class, and nulls all five in unbind. The binding keeps its reference to
 * the holder only until unbind, which cannot be called twice.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class FollowerListViewHolder_ViewBinding implements Unbinder {
	private FollowerListViewHolder target;

	public FollowerListViewHolder_ViewBinding(FollowerListViewHolder target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent or the view is not of the given class; the quoted
		// text names the field in that error.
		target.member_profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'member_profile_image'", SimpleDraweeView.class);
		target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
		target.user_bio = Utils.findRequiredViewAsType(source, R.id.user_bio, "field 'user_bio'", TextView.class);
		target.btn_follow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btn_follow'", Button.class);
		target.verifiedUserIcon = Utils.findRequiredViewAsType(source, R.id.verified_user_icon, "field 'verifiedUserIcon'", ImageView.class);
		}

		@Override
		public void unbind() {
		FollowerListViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.member_profile_image = null;
		target.user_name = null;
		target.user_bio = null;
		target.btn_follow = null;
		target.verifiedUserIcon = null;
		}
		}
