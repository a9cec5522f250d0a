/*
 * Assigns the banner image and text views to the holder by id, throwing if either is missing or of
 * the wrong type, and nulls both in unbind, which may run only once.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class GenericBannerViewHolder_ViewBinding implements Unbinder {
	private GenericBannerViewHolder target;

	public GenericBannerViewHolder_ViewBinding(GenericBannerViewHolder target, View source) {
		this.target = target;

		target.bannerImage = Utils.findRequiredViewAsType(source, R.id.banner_image, "field 'bannerImage'", SimpleDraweeView.class);
		target.bannerText = Utils.findRequiredViewAsType(source, R.id.banner_text, "field 'bannerText'", TextView.class);
	}

	@Override
	public void unbind() {
		GenericBannerViewHolder target = this.target;
		// target is cleared right after this check, so any repeated call ends up throwing here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.bannerImage = null;
		target.bannerText = null;
	}
}
