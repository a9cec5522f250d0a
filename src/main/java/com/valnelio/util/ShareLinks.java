/*
 * Builds share URLs on ApiUrls' web base URL, each ending in "?ref=share". Segments are joined
 * without encoding; for example, temple code "abc" gives the base URL followed by
 * "/t/abc?ref=share".
 */
package com.valnelio.util;

import com.valnelio.Models.HttpModels.UserFeedMemberModel;
import com.valnelio.Models.Temple;

public final class ShareLinks {
    public static String userShareLink(UserFeedMemberModel user) {
        String friendlyId = user.getFriendlyId();
        return userLink(friendlyId);
    }

    private static String userLink(String userSlug) {
        return ApiUrls.getWebBaseUrl() + "/u/" + userSlug + "?ref=share";
    }

    public static String prayerShareLink(String prayerId) {
        return ApiUrls.getWebBaseUrl() + "/prayer/" + prayerId + "?ref=share";
    }

    public static String homeShareLink() {
        return ApiUrls.getWebBaseUrl() + "/home?ref=share";
    }

    public static String templeShareLink(Temple temple) {
        return ApiUrls.getWebBaseUrl() + "/t/" + temple.getCode() + "?ref=share";
    }

    /**
     * path is appended as given, so it needs its leading slash and no query string of its own.
     */
    public static String pathShareLink(String path) {
        return ApiUrls.getWebBaseUrl() + path + "?ref=share";
    }
}
