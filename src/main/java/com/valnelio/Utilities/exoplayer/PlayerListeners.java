package com.valnelio.Utilities.exoplayer;

import com.google.android.exoplayer2.h_2;

/**
 * Holder for player callback interfaces; it has no state or behaviour of its own.
 */
public final class PlayerListeners {

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public interface SizeListener {
        void onSizeChanged(int width, int height);
    }

    public interface ErrorListener {
        void onError(h_2 error);
    }

    public interface PlaybackStateListener {

        void onPlayWhenReadyChanged(boolean playWhenReady);

        void onPlayingChanged(boolean nowUnprepared, int playbackState);
    }

}
