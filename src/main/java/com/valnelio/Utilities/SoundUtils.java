package com.valnelio.Utilities;

import android.content.Context;
import android.media.MediaPlayer;

import com.valnelio.R;

/**
 * One-shot sound players. Each call makes a new MediaPlayer, which the caller starts and
 * releases.
 */
public final class SoundUtils {

    private SoundUtils() {
    }

    /** The bell played after a post, a share prompt or a prayer. */
    public static MediaPlayer createMediaPlayer(Context context) {
        return MediaPlayer.create(context, R.raw.bell_three);
    }

    /** The short pop played for a reaction. */
    public static MediaPlayer createReactionPlayer(Context context) {
        return MediaPlayer.create(context, R.raw.reaction_pop);
    }
}
