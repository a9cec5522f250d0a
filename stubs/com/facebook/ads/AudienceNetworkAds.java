// Stand-in for Facebook Audience Network (com.facebook.ads), which no registry here serves: every ad request
// answers with no ad (nothing loads, every text is null).
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
