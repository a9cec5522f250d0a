// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads): initialize does nothing;
// the rewarded video ad it hands out answers with no ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Each call builds a new ad with its own listener, whereas the real method returns one
        // shared instance, so a listener set on one ad here never reaches another.
        return new RewardedVideoAd() {
            private RewardedVideoAdListener listener;

            @Override
            public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
                this.listener = listener;
            }

            @Override
            public void loadAd(String adUnitId, AdRequest adRequest) {
                final RewardedVideoAdListener target = listener;
                if (target != null) {
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(
                            () -> target.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
                }
            }

            @Override
            public boolean isLoaded() {
                return false;
            }

            @Override
            public void show() {
            }

            @Override
            public void destroy(Context context) {
                listener = null;
            }
        };
    }
}
