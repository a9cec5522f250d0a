package com.valnelio.Utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check. The last network read is kept until refresh(), which callers run right
 * before isOnline() to read the current state.
 */
public final class NetworkUtils {

    private static NetworkInfo activeNetwork;
    private static boolean checked;

    private NetworkUtils() {
    }

    /** Forgets the cached network so the next isOnline() reads it again. */
    public static void refresh() {
        activeNetwork = null;
        checked = false;
    }

    @SuppressWarnings("deprecation")
    public static boolean isOnline(Context context) {
        if (!checked) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetwork = cm.getActiveNetworkInfo();
            checked = true;
        }
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
