/*
 * Binds only the ad container, using an optional lookup that leaves the field null instead of
 * throwing when the layout lacks the id; unbind clears it and throws if already called.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class InAppMMNativeBannerAdViewHolder_ViewBinding implements Unbinder {
	private InAppMMNativeBannerAdViewHolder target;

	public InAppMMNativeBannerAdViewHolder_ViewBinding(InAppMMNativeBannerAdViewHolder target, View source) {
		this.target = target;

		target.adContainer = Utils.findOptionalViewAsType(source, R.id.native_banner_ad_container, "field 'adContainer'", RelativeLayout.class);
		}

		@Override
		public void unbind() {
		InAppMMNativeBannerAdViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.adContainer = null;
		}
		}
