package com.valnelio.Utilities;

import android.app.Activity;
import android.content.Context;

import com.valnelio.util.AppUtils;

/**
 * Counters and flags kept in the app preferences: launches, notification-permission requests,
 * "never ask again" per permission, and whether the app was rated.
 */
public final class PermissionSettings {

    private PermissionSettings() {
    }

    public static boolean neverAskAgainSelected(Activity activity, String permission) {
        return AppUtils.getBooleanPref(activity, permission);
    }

    public static void setNeverAskAgainSelected(Activity activity, String permission, boolean selected) {
        AppUtils.putPreference(activity, permission, selected);
    }

    public static int getLaunchCount(Context context) {
        return AppUtils.getIntPref(context, "launchCount");
    }

    public static void setLaunchCount(Context context, int count) {
        AppUtils.putPreference(context, "launchCount", count);
    }

    /** Counts one more permission request at app start. */
    public static void markRequested(Context context) {
        AppUtils.putPreference(context, "permissionRequestCount", getRequestCount(context) + 1);
    }

    public static int getRequestCount(Context context) {
        return AppUtils.getIntPref(context, "permissionRequestCount");
    }

    public static boolean isRatingDone(Context context) {
        return AppUtils.getBooleanPref(context, "ratingDone");
    }

    public static void setRatingDone(Context context) {
        AppUtils.putPreference(context, "ratingDone", true);
    }
}
