// Stand-in for Facebook Audience Network (com.facebook.ads), which no registry here serves: every ad request
// answers with no ad (nothing loads, every text is null).
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAd ad, NativeAdLayout nativeAdLayout) {
        super(context);
    }

    public void setSingleIcon(boolean singleIcon) {
    }

    public void setIconColor(int iconColor) {
    }
}
