/*
 * Requests a Google native ad and renders it into the row's UnifiedNativeAdView. loadAd first
 * restores the container to full width and wrapped height, then builds an AdLoader for the unit id
 * taken from resources. On success, populateAdView maps the icon, headline, body and
 * call-to-action views onto the ad's assets and hands the ad to the view. On each failure (null
 * ad, exception while populating, or load error) the container collapses to 0 by 0 so the row
 * takes no space. An exception is also logged as an analytics event.
 */
package com.valnelio.ViewHolders;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;

public class InAppMMNativeBannerAdViewHolder extends PostBaseViewHolder {

    /**
     * Bound with an optional lookup, so the layout may omit this id; loadAd dereferences the field
     * at once, so it must be present whenever loadAd runs.
     */
    @BindView(R.id.native_banner_ad_container)
    RelativeLayout adContainer;

    private UnifiedNativeAdView adView;
    public InAppMMNativeBannerAdViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        view.setClickable(true);

        // Found directly rather than through ButterKnife; populateAdView then looks up its asset
        // views inside this view.
        adView = (UnifiedNativeAdView) view.findViewById(R.id.native_banner_ad_view);
    }

    public final void loadAd() {
        // Resetting to MATCH_PARENT by WRAP_CONTENT undoes a 0 by 0 collapse left by an earlier
        // failed load on this reused holder.
        adContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The ad unit id comes from the google_post_detail_native_banner_ad_unit_id string
        // resource, not from the caller.
        AdLoader.Builder builder = new AdLoader.Builder(getActivityContext(), getActivityContext().getString(R.string.google_post_detail_native_banner_ad_unit_id));
        AdLoader adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (unifiedNativeAd != null) {
                    try  {
                        populateAdView(unifiedNativeAd, adView);
                    } catch (Exception e) {
                        HashMap<String, String> valueMap = new HashMap<>();
                        valueMap.put("info", e.getMessage());
                        ValneLioBaseActivity activity = (ValneLioBaseActivity)getActivityContext();
                        activity.logEvent(AnalyticsEvents.MM_GOOGLE_NATIVE_BANNER_AD_EXCEPTION, valueMap);
                        // 0 by 0 layout params hide the row while leaving it in the list.
                        adContainer.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
                    }
                } else {
                    adContainer.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Handle the failure by logging, altering the UI, and so on.
                super.onAdFailedToLoad(errorCode);
                Log.d("AD1___ " , "error code: " + errorCode);

                adContainer.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.d("AD!__", "onAdClicked");
            }

            @Override
            public void onAdLoaded() {
                // This callback only logs; the ad is rendered in onUnifiedNativeAdLoaded above.
                super.onAdLoaded();
                Log.d("AD!__", "onAdLoaded");

            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.d("AD!__", "onAdImpression");

            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private static void populateAdView(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd,
                                       com.google.android.gms.ads.formats.UnifiedNativeAdView adView) {
        // The asset views must be registered before the getters below read them back, and each
        // later cast assumes the layout type: TextView for text assets, ImageView for the icon.
        adView.setIconView(adView.findViewById(R.id.native_banner_ad_icon));
        adView.setHeadlineView(adView.findViewById(R.id.native_banner_ad_headline));
        adView.setBodyView(adView.findViewById(R.id.native_banner_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.native_banner_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // The headline view is always shown; a null headline just gives empty text.
        adView.getHeadlineView().setVisibility(View.VISIBLE);

        // An absent icon, body or call to action sets that view to GONE, so nothing left over from
        // an earlier ad stays visible.
        com.google.android.gms.ads.formats.NativeAd.Image icon = nativeAd.getIcon();
        if (icon != null) {
            adView.getIconView().setVisibility(View.VISIBLE);
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
        } else {
            adView.getIconView().setVisibility(View.GONE);
        }

        if (nativeAd.getBody() != null) {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        } else {
            adView.getBodyView().setVisibility(View.GONE);
        }

        if (nativeAd.getCallToAction() != null) {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        } else {
            adView.getCallToActionView().setVisibility(View.GONE);
        }

        // Registers the ad with the view after every asset view has been assigned and filled.
        adView.setNativeAd(nativeAd);
    }
}
