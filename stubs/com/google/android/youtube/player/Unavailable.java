// Part of the YouTube Android Player API stand-in: the YouTube app is absent, so initialize()
// reports SERVICE_MISSING to the listener on the main thread.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

final class Unavailable {
    private Unavailable() {
    }

    static void report(final YouTubePlayer.Provider provider, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationFailure(provider, YouTubeInitializationResult.SERVICE_MISSING));
    }
}
