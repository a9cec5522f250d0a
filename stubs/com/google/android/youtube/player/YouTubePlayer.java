// Stand-in for the YouTube Android Player API's YouTubePlayer (com.google.android.youtube.player):
// the player interface and its listeners. No player is ever handed out here (see
// YouTubePlayerView), so listener methods the app does not implement default to doing nothing.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void cueVideo(String videoId);

    void loadVideo(String videoId);

    void play();

    void pause();

    void release();

    void seekToMillis(int milliSeconds);

    int getDurationMillis();

    int getCurrentTimeMillis();

    void setPlayerStyle(PlayerStyle style);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    enum PlayerStyle {
        DEFAULT, MINIMAL, CHROMELESS
    }

    enum ErrorReason {
        EMBEDDING_DISABLED, BLOCKED_FOR_APP, NOT_PLAYABLE, NETWORK_ERROR, UNAUTHORIZED_OVERLAY,
        PLAYER_VIEW_TOO_SMALL, PLAYER_VIEW_NOT_VISIBLE, EMPTY_PLAYLIST, AUTOPLAY_DISABLED,
        USER_DECLINED_RESTRICTED_CONTENT, USER_DECLINED_HIGH_BANDWIDTH, UNEXPECTED_SERVICE_DISCONNECTION,
        INTERNAL_ERROR, UNKNOWN
    }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        /**
         * onBuffering and onSeekTo have empty default bodies here, so a listener may leave them
         * out; in the real API every listener method is abstract and must be implemented.
         */
        default void onBuffering(boolean isBuffering) {
        }

        default void onSeekTo(int newPositionMillis) {
        }
    }

    interface PlayerStateChangeListener {
        /**
         * onLoading, onLoaded and onError default to doing nothing here, while the real interface
         * makes them abstract.
         */
        default void onLoading() {
        }

        default void onLoaded(String videoId) {
        }

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        default void onError(ErrorReason reason) {
        }
    }
}
