package com.valnelio.util;

import android.content.Context;

import com.valnelio.Application.ValneLioApplication;
import com.valnelio.R;

public final class ApiUrls {
    private static String apiBaseUrl = "https://api.sample.example";
    private static String resolvedApiUrl = "https://api.sample.example";
    private static String defaultApiUrl = "https://api.sample.example";
    public static String webBaseUrl = "https://www.sample.example";

    public static String getApiBaseUrl() {
        String savedUrl = getDebugApiBaseUrl();
        if (!savedUrl.isEmpty()) return savedUrl;
        if (ValneLioApplication.getAppContext() != null) {
            if (!AppUtils.getStringPref(ValneLioApplication.getAppContext(), "protocolToBeUsed").equals("0"))
                resolvedApiUrl = AppUtils.getStringPref(ValneLioApplication.getAppContext(), "protocolToBeUsed") + "://api.sample.example";
        }
        return resolvedApiUrl;
    }

    /**
     * In a debug build with a saved API base URL, S3 uploads go to that server too, under "s3/"
     * (path-style: s3/BUCKET/KEY). Null otherwise, and then uploads go to AWS.
     */
    public static String getDebugS3Endpoint() {
        String savedUrl = getDebugApiBaseUrl();
        return savedUrl.isEmpty() ? null : savedUrl.replaceAll("/*$", "") + "/s3";
    }

    /** The API base URL that EditApiBaseFragment saved, read in a debug build only; "" if none. */
    private static String getDebugApiBaseUrl() {
        if (!ValneLioApplication.isDebugBuild() || ValneLioApplication.getAppContext() == null) return "";
        Context context = ValneLioApplication.getAppContext();
        return context.getSharedPreferences(context.getString(R.string.preference_api_base_url_key), Context.MODE_PRIVATE).getString("debugApiBaseUrl", "");
    }

    /**
     * Google's Maps web services (geocoding, static map images); in a debug build with a saved API
     * base URL, that server under "maps/api" instead.
     */
    public static String getGoogleMapsApiUrl() {
        String savedUrl = getDebugApiBaseUrl();
        return savedUrl.isEmpty() ? "https://maps.googleapis.com/maps/api" : savedUrl.replaceAll("/+$", "") + "/maps/api";
    }

    /** The alarm tune lists' host; in a debug build with a saved API base URL, that server instead. */
    public static String getAppsUrl() {
        String savedUrl = getDebugApiBaseUrl();
        return savedUrl.isEmpty() ? "http://apps.example" : savedUrl.replaceAll("/+$", "");
    }

    public static String getWebBaseUrl() {
        return webBaseUrl;
    }
}
