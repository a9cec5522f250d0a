// Stand-in for the Places SDK's Places (com.google.android.libraries.places.api): remembers that it
// was initialised; there is no Places service to reach from here.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
