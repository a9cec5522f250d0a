/*
 * Holds a process-wide session start value and wraps the stored total audio play time kept by
 * AppUtils; resetSession clears both.
 */
package com.valnelio.util;

import android.content.Context;

public final class SessionClock {

    public static long sessionStart = 0L;

    public static long loadCount(Context ctx) {
        return AppUtils.getTotalAudioPlayedTime(ctx);
    }

    /**
     * Integer division turns milliseconds into whole seconds, then rounds down to a multiple of
     * 30: 95000 gives 90.
     */
    public static String formatSessionTime() {
        return String.valueOf((sessionStart/1000/30)*30);
    }

    public static void resetSession(Context ctx) {
        AppUtils.resetAudioPlayedTime(ctx);
        sessionStart = 0L;
    }

}
