package com.valnelio.Utilities.exoplayer;

/**
 * Repeat modes of ExoplayerManager: OFF plays once, ONE loops the current item, ALL loops the
 * list. The values match Player.REPEAT_MODE_OFF/ONE/ALL.
 */
public final class RepeatMode {
    public static final int OFF = 0;
    public static final int ONE = 1;
    public static final int ALL = 2;

    private RepeatMode() {
    }
}
