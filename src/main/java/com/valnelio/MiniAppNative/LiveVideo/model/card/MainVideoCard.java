/*
 * Card for the main video, adding its URL plus post-video info text and URL to the shared CardInfo
 * fields. toMap starts from getMap and adds these three keys, so the result holds the base keys
 * and these three.
 */
package com.valnelio.MiniAppNative.LiveVideo.model.card;

import com.google.firebase.database.Exclude;

import java.util.HashMap;
import java.util.Map;

public final class MainVideoCard extends CardInfo {

    @com.google.gson.annotations.SerializedName("mainVideoUrl")
    public String mainVideoUrl;

    @com.google.gson.annotations.SerializedName("postVideoInfoStrings")
    public String postVideoInfoStrings;

    @com.google.gson.annotations.SerializedName("postVideoUrl")
    public String postVideoUrl;

    @Exclude
    public final Map<String, Object> toMap() {
        HashMap<String, Object> result = super.getMap();
        result.put("mainVideoUrl", this.mainVideoUrl);
        result.put("postVideoInfoStrings", this.postVideoInfoStrings);
        result.put("postVideoUrl", this.postVideoUrl);
        return result;
    }
}
