/*
 * Shows a Google native ad inside a feed cell, or collapses the cell when no ad is available. The
 * constructor registers the headline, body, call-to-action, icon, advertiser and media views on
 * the UnifiedNativeAdView. loadNativeAd takes the next ad from the shared NativeAdPreloader.
 * populateAdView then fills or hides each registered view and attaches the ad last.
 */
package com.valnelio.ViewHolders;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.ads.NativeAdPreloader;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;

public class InAppValneLioGoogleNativeAdsViewHolder extends PostBaseViewHolder {

	private NativeAdPreloader adListener;
	@BindView(R.id.ad_container)
	LinearLayout parentContainer;

	private UnifiedNativeAdView adView;
	private MediaView mediaView;

	public InAppValneLioGoogleNativeAdsViewHolder(View view, NativeAdPreloader adListener) {
		super(view);
		ButterKnife.bind(this, view);
		adView = view.findViewById(R.id.ad_view);
		mediaView = adView.findViewById(R.id.ad_media);
		adView.setMediaView(mediaView);
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_icon));
		adView.setAdvertiserView(adView.findViewById(R.id.native_ad_social_context));

		this.adListener = adListener;
	}

	private UnifiedNativeAdView getAdView() {
		return adView;
	}

	public void loadNativeAd() {
		// Resets the container to full width and natural height first. A cell that an earlier call
		// collapsed to 0x0 becomes visible again when this call has an ad.
		parentContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// The cast sits outside the try, so nextAd must return a UnifiedNativeAd or null. A null
		// ad, or one without a headline, collapses the cell to 0x0 and returns.
		UnifiedNativeAd nativeAd = (UnifiedNativeAd) adListener.nextAd();
		if (nativeAd == null || nativeAd.getHeadline() == null) {
			Log.e("AD____", "home nativead not loaded");
			parentContainer.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
			return;
		}

		Log.e("AD____", "home nativead loaded");
		try {
			populateAdView(nativeAd, getAdView());

		} catch (Exception e) {
			// Any failure while populating is logged as an analytics event and the cell collapses.
			// This needs the activity context to be a ValneLioBaseActivity.
			HashMap<String, String> params = new HashMap<>();
			params.put("info", e.getMessage());
			((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.MM_GOOGLE_NATIVE_AD_EXCEPTION, params);
			parentContainer.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
		}
	}

	private void populateAdView(UnifiedNativeAd admobContentAd, UnifiedNativeAdView adContainer) {
		// A ViewGroup keeps only one hierarchy listener, so this replaces whatever listener an
		// earlier call set on the media view.
		attachHierarchyListener();

		((TextView) adContainer.getHeadlineView()).setText(admobContentAd.getHeadline());

		// Each optional asset follows the same rule: a null value hides its view with GONE,
		// otherwise the view is made VISIBLE again and filled. For example, an ad with no body
		// hides the body view even if the previous ad showed one.
		if (admobContentAd.getBody() == null) {
			adContainer.getBodyView().setVisibility(View.GONE);
		} else {
			adContainer.getBodyView().setVisibility(View.VISIBLE);
			((TextView) adContainer.getBodyView()).setText(admobContentAd.getBody());
		}

		if (admobContentAd.getCallToAction() == null) {
			adContainer.getCallToActionView().setVisibility(View.GONE);
		} else {
			adContainer.getCallToActionView().setVisibility(View.VISIBLE);
			((TextView) adContainer.getCallToActionView()).setText(admobContentAd.getCallToAction());
		}

		com.google.android.gms.ads.formats.NativeAd.Image logoImage = admobContentAd.getIcon();
		if (logoImage == null) {
			adContainer.getIconView().setVisibility(View.GONE);
		} else {
			adContainer.getIconView().setVisibility(View.VISIBLE);
			((ImageView) adContainer.getIconView()).setImageDrawable(logoImage.getDrawable());
		}

		if (admobContentAd.getAdvertiser() == null) {
			adContainer.getAdvertiserView().setVisibility(View.GONE);
		} else {
			((TextView) adContainer.getAdvertiserView()).setText(admobContentAd.getAdvertiser());
			adContainer.getAdvertiserView().setVisibility(View.VISIBLE);
		}

		adContainer.setNativeAd(admobContentAd);
	}

	private void attachHierarchyListener() {
		mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				// Only ImageView children are changed. adjustViewBounds lets the image resize its
				// bounds to keep its aspect ratio inside the media view.
				if (child instanceof ImageView) {
					((ImageView) child).setAdjustViewBounds(true);
				}
			}

			@Override
			public void onChildViewRemoved(View parent, View child) {
			}
		});
	}
}
