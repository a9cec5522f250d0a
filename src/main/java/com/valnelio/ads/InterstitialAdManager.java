/*
 * Loads full-screen interstitial ads through the mobile ads SDK into two slots: a static primary
 * ad shared by all instances and a per-instance secondary ad. Each load method builds a fresh
 * InterstitialAd on the stored context, sets its unit id from google_interstitial_ad_unit_id,
 * attaches a listener that logs load results, and starts a default AdRequest. When the primary ad
 * is closed it reloads itself. When the secondary ad is closed it calls reloader, which only the
 * two-argument constructor sets.
 */
package com.valnelio.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.R;

public final class InterstitialAdManager {
    private Context context;
    /**
     * Static, so a load by any instance replaces the ad that getInterstitialAd returns to all
     * callers.
     */
    static InterstitialAd interstitialAd;
    private AdCallback reloader;
    InterstitialAd secondaryInterstitialAd;

    public InterstitialAdManager(Context context){
        this.context = context;
    }
    
    public InterstitialAdManager(Context context, AdCallback reloader) {
        this.context = context;
        this.reloader = reloader;
    }

    public final void loadInterstitial(){
        // A new ad object is created on each call, dropping the previous one whether or not it was
        // shown.
        interstitialAd = new InterstitialAd(context);
        if(ValneLioApplication.isDebugBuild()){
            interstitialAd.setAdUnitId(context.getString(R.string.google_interstitial_ad_unit_id));
        } else {
            interstitialAd.setAdUnitId(context.getString(R.string.google_interstitial_ad_unit_id));
        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("IAD__","onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("IAD__","onAdFailedToLoad" + errorCode);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d("IAD__","onAdClosed");
                // Closing the primary ad starts the next load at once, so a fresh ad is requested
                // after every display.
                loadInterstitial();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public final void loadSecondaryInterstitial() {
        secondaryInterstitialAd = new InterstitialAd(context);
        if (ValneLioApplication.isDebugBuild()) {
            secondaryInterstitialAd.setAdUnitId(context.getString(R.string.google_interstitial_ad_unit_id));

        } else {
            secondaryInterstitialAd.setAdUnitId(context.getString(R.string.google_interstitial_ad_unit_id));
        }
        secondaryInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("IAD__","onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("IAD__","onAdFailedToLoad" + errorCode);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d("IAD__","onAdClosed");
                // The secondary ad does not reload itself; the callback decides what happens next.
                reloader.onEvent();
            }
        });
        secondaryInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public final InterstitialAd getSecondaryInterstitialAd(){ return secondaryInterstitialAd; }
}
