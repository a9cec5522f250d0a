/*
 * Assigns the ad container to the holder as a plain View, leaving the RelativeLayout cast to the
 * holder, and nulls it in unbind. A missing id throws, as does a second unbind.
 */
package com.valnelio.ViewHolders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class InAppMMBannerAdsViewHolder_ViewBinding implements Unbinder {
	private InAppMMBannerAdsViewHolder target;

	public InAppMMBannerAdsViewHolder_ViewBinding(InAppMMBannerAdsViewHolder target, View source) {
		this.target = target;

		target.feedBannerAdContainer = Utils.findRequiredView(source, R.id.feedBannerAdContainer, "field 'feedBannerAdContainer'");
	}

	@Override
	public void unbind() {
		InAppMMBannerAdsViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.feedBannerAdContainer = null;
	}
}
