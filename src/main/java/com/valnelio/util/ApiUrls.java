package com.valnelio.util;

import com.valnelio.Application.ValneLioApplication;

public final class ApiUrls {
    private static String apiBaseUrl = "https://api.sample.example";
    private static String resolvedApiUrl = "https://api.sample.example";
    private static String defaultApiUrl = "https://api.sample.example";
    private static String webBaseUrl = "https://www.sample.example";

    public static String getApiBaseUrl() {
        ValneLioApplication.isDebugBuild();
        if (ValneLioApplication.getAppContext() != null) {
            if (!AppUtils.getStringPref(ValneLioApplication.getAppContext(), "protocolToBeUsed").equals("0"))
                resolvedApiUrl = AppUtils.getStringPref(ValneLioApplication.getAppContext(), "protocolToBeUsed") + "://api.sample.example";
        }
        return resolvedApiUrl;
    }

    public static String getWebBaseUrl() {
        return webBaseUrl;
    }
}
