/*
 * Renders a Facebook Audience Network native ad in a feed row. bind takes the next ad from the
 * NativeAdPreloader. If that ad has an advertiser name, bind fills the title, body, social
 * context, sponsored label and call to action, adds an AdOptionsView, and registers the row for
 * interaction. With no usable ad, or on an exception while filling, the parent layout collapses to
 * 0 by 0; an exception is also logged as an analytics event.
 */
package com.valnelio.ViewHolders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.ads.NativeAdPreloader;
import com.valnelio.util.AnalyticsEvents;

import java.util.ArrayList;
import java.util.HashMap;

public class InAppValneLioFbNativeAdsViewHolder extends PostBaseViewHolder {

    @BindView(R.id.parent)
    LinearLayout parent;

    @BindView(R.id.native_ad_icon)
    com.facebook.ads.MediaView nativeAdIcon;

    @BindView(R.id.native_ad_title)
    TextView nativeAdTitle;

    @BindView(R.id.native_ad_social_context)
    TextView nativeAdSocialContext;

    @BindView(R.id.native_ad_body)
    TextView nativeAdBody;

    @BindView(R.id.native_ad_call_to_action)
    TextView nativeAdCallToAction;

    @BindView(R.id.native_ad_sponsored_label)
    TextView sponsoredLabel;

    @BindView(R.id.ad_choices_container)
    LinearLayout adChoicesContainer;

    @BindView(R.id.native_ad_media)
    MediaView nativeAdMedia;

    @BindView(R.id.native_ad_unit)
    NativeAdLayout nativeAdLayout;

    /**
     * Supplied through the constructor; each bind call takes one ad from it with nextAd.
     */
    private NativeAdPreloader adWrapper;

    /**
     * The ad now registered with this row, kept so the next populateAd can unregister it before
     * the reused views go to another ad.
     */
    private NativeAd currentAd;

    public InAppValneLioFbNativeAdsViewHolder(View view, NativeAdPreloader _adWrapper) {
        super(view);
        ButterKnife.bind(this, view);
        adWrapper = _adWrapper;
    }

    public final void bind() {

        // Restores full width and wrapped height in case an earlier bind collapsed this reused row
        // to 0 by 0.
        parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        NativeAd ad = (NativeAd) adWrapper.nextAd();

        // An ad without an advertiser name is treated like no ad and hidden, because the title is
        // filled from that name.
        if (ad != null && ad.getAdvertiserName() != null) {
            try  {
                populateAd(itemView.getContext(), ad);
            } catch (Exception e) {
                HashMap<String, String> valueMap = new HashMap<>();
                valueMap.put("info", e.getMessage());
                ValneLioBaseActivity activity = (ValneLioBaseActivity)getActivityContext();
                activity.logEvent(AnalyticsEvents.MM_FB_AD_EXCEPTION, valueMap);
                parent.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            }
        } else {
            parent.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }
    }

    private void populateAd(Context context, NativeAd ad) {
        // Unregister last ad
        if (currentAd != null) {
            currentAd.unregisterView();
        }
        currentAd = ad;

        nativeAdTitle.setText(ad.getAdvertiserName());

        if (ad.hasCallToAction()) {
            nativeAdCallToAction.setVisibility(View.VISIBLE);
        } else {
            nativeAdCallToAction.setVisibility(View.GONE);
        }

        nativeAdLayout.setVisibility(View.VISIBLE);
        // The call-to-action text is set even when the view was just hidden because the ad has no
        // call to action.
        nativeAdCallToAction.setText(ad.getAdCallToAction());

        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        AdOptionsView adChoicesView = new AdOptionsView(context, ad, nativeAdLayout);
        adChoicesView.setSingleIcon(true);
        adChoicesView.setIconColor(-2894893);
        // Clearing the container first leaves only one options view in it across rebinds.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);

        // Register the title and call to action for clicks.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call to action are passed as clickable; the media and icon views go
        // in as the ad's media and icon targets.
        ad.registerViewForInteraction(itemView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
