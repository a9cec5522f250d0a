/*
 * Groups the callback interfaces a player uses to report progress, video size, playback errors,
 * and loading and playing state.
 */
package com.valnelio.Utilities.exoplayer;

import com.google.android.exoplayer2.ExoPlaybackException;

public final class PlayerListeners {

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public interface SizeListener {
        void onSizeChanged(int width, int height);
    }

    public interface ErrorListener {
        void onError(ExoPlaybackException error);
    }

    public interface PlaybackStateListener {

        /**
         * Default no-op, so an implementer need only provide onPlayingChanged.
         */
        default void onLoadingChanged(boolean loading) {
        }

        void onPlayingChanged(boolean playWhenReady, int playbackState);
    }

}
