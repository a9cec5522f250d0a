/*
 * Maps a duration to a coarse text label, and the labels treat the value as milliseconds.
 * formatDuration is static and tests the value against a fixed series of ranges through
 * AppUtils.isInRange, while the constructor only stores a Context and a zeroed counter.
 */
package com.valnelio.duration;

import android.content.Context;

import com.valnelio.util.AppUtils;

public final class DurationFormatter {

    private long elapsed;
    private Context context;

    public DurationFormatter(Context context) {

        this.context = context;
        this.elapsed = 0;
    }



    public static String formatDuration(long duration) {

        // Stays empty when the value lies in none of the ranges, for example a negative duration
        // or one above a million.
        String formattedDuration = "";

        // Every check runs regardless of earlier matches, and a bucket's label is its lower bound:
        // 700 lands in 501 to 1000 and yields "500ms".
        if(AppUtils.isInRange(duration, 0, 500)){
            formattedDuration = "0ms";
        }
        if(AppUtils.isInRange(duration, 501, 1000)){
            formattedDuration = "500ms";
        }
        if(AppUtils.isInRange(duration, 1001, 1500)){
            formattedDuration = "1000ms";
        }
        if(AppUtils.isInRange(duration, 1501, 2000)){
            formattedDuration = "1500ms";
        }
        if(AppUtils.isInRange(duration, 2001, 2500)){
            formattedDuration = "2000ms";
        }
        if(AppUtils.isInRange(duration, 2501, 3000)){
            formattedDuration = "2500ms";
        }
        // Above 3000 the buckets widen and the labels switch to ranges in seconds.
        if(AppUtils.isInRange(duration, 3001, 5000)){
            formattedDuration = "3 - 5 Seconds";
        }
        if(AppUtils.isInRange(duration, 5001, 10000)){
            formattedDuration = "5 - 10 Seconds";
        }
        if(AppUtils.isInRange(duration, 10001, 20000)){
            formattedDuration = "10 - 20 Seconds";
        }
        if(AppUtils.isInRange(duration, 20001, 1000000)){
            formattedDuration = "More than 20 Seconds";
        }

        return formattedDuration;
    }

}
