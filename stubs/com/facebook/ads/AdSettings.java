// Stand-in for Facebook Audience Network (com.facebook.ads), which no registry here serves: every ad request
// answers with no ad (nothing loads, every text is null).
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
