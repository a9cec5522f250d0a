// Part of the Google Mobile Ads stand-in: every ad load answers "no ad" (ERROR_CODE_NO_FILL) on
// the main thread, as the ad server does when it has nothing to show.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoAd {
    private NoAd() {
    }

    static void answer(final AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
        }
    }
}
