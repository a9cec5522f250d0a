/*
 * Hosts a Google Mobile Ads banner in a feed row. The constructor creates the AdView, sets its
 * unit id and size, and adds it to the bound container. loadAd, reached through refreshAd or
 * reloadAd, attaches a listener and sends a fresh AdRequest. The listener makes the banner visible
 * once an ad loads and logs a click event through the hosting ValneLioBaseActivity.
 */
package com.valnelio.ViewHolders;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;

public class InAppMMBannerAdsViewHolder extends PostBaseViewHolder {
    @BindView(R.id.feedBannerAdContainer)
    View feedBannerAdContainer;

    /**
     * This field initializer runs after super(view) and before ButterKnife.bind, so
     * getActivityContext must already return a usable context at that point.
     */
    AdView adView = new AdView(getActivityContext());

    public InAppMMBannerAdsViewHolder(View view, String adId, String size) {
        super(view);
        ButterKnife.bind(this, view);
        adView.setAdUnitId(adId);
        // Only the exact string "SMART_BANNER" picks AdSize.SMART_BANNER; every other value uses AdSize.MEDIUM_RECTANGLE,
        // and a null size throws.
        if(size.equals("SMART_BANNER")) {
        adView.setAdSize(AdSize.SMART_BANNER);
        } else {
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        }
        // The cast requires the view with id feedBannerAdContainer to be a RelativeLayout.
        RelativeLayout adContainer = (RelativeLayout) feedBannerAdContainer;
        adContainer.addView(adView);
    }

    private void loadAd() {
        // Each call replaces the listener and sends a new request, so refreshAd and reloadAd
        // behave the same.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("AD__", "Banner Ad Loaded");
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked() {
                ValneLioBaseActivity mActivityContext = (ValneLioBaseActivity)getActivityContext();
                mActivityContext.logEvent(AnalyticsEvents.MM_GOOGLE_BANNER_AD_CLICKED, new HashMap<>());
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.i("AD__", "onBannerAdFailedToLoad: " + i);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    public final void refreshAd() {
        loadAd();
    }

    public final void reloadAd() {
        loadAd();
    }
}
