// Stand-in for Google Mobile Ads' RewardedVideoAd (com.google.android.gms.ads.reward); see
// MobileAds.getRewardedVideoAdInstance, which answers with no ad.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest adRequest);

    boolean isLoaded();

    void show();

    void destroy(Context context);
}
