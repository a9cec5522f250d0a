/*
 * Card for the live video stage, adding a start time, pre-video and main video URLs, a button URL,
 * a height and pre-video info text to the CardInfo fields. Every added field is a String, height
 * included, and toMap puts six keys on top of the base map from getMap.
 */
package com.valnelio.MiniAppNative.LiveVideo.model.card;

import com.google.firebase.database.Exclude;

import java.util.HashMap;
import java.util.Map;

public final class LiveVideoCard extends CardInfo {

    @com.google.gson.annotations.SerializedName("startTime")
    public String startTime;

    @com.google.gson.annotations.SerializedName("preVideoUrl")
    public String preVideoUrl;

    @com.google.gson.annotations.SerializedName("mainVideoUrl")
    public String mainVideoUrl;

    @com.google.gson.annotations.SerializedName("buttonUrl")
    public String buttonUrl;

    @com.google.gson.annotations.SerializedName("height")
    public String height;

    @com.google.gson.annotations.SerializedName("preVideoInfoStrings")
    public String preVideoInfoStrings;

    @Exclude
    public final Map<String, Object> toMap() {
        // None of the six added keys matches a base key, so nothing from getMap is overwritten.
        HashMap<String, Object> result = super.getMap();
        result.put("startTime", this.startTime);
        result.put("preVideoUrl", this.preVideoUrl);
        result.put("mainVideoUrl", this.mainVideoUrl);
        result.put("buttonUrl", this.buttonUrl);
        result.put("height", this.height);
        result.put("preVideoInfoStrings", this.preVideoInfoStrings);
        return result;
    }
}
