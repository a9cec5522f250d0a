/*
 * Card holding text shown about a video: start-time text, info text and a start string, on top of
 * the CardInfo fields. toMap returns the base map from getMap with these three keys added under
 * their Gson names.
 */
package com.valnelio.MiniAppNative.LiveVideo.model.card;

import com.google.firebase.database.Exclude;

import java.util.HashMap;
import java.util.Map;

public final class VideoInfoCard extends CardInfo {

    @com.google.gson.annotations.SerializedName("startTimeText")
    public String startTimeText;

    @com.google.gson.annotations.SerializedName("videoInfoText")
    public String videoInfoText;

    @com.google.gson.annotations.SerializedName("startString")
    public String startString;

    @Exclude
    public final Map<String, Object> toMap() {
        HashMap<String, Object> result = super.getMap();
        result.put("startTimeText", this.startTimeText);
        result.put("videoInfoText", this.videoInfoText);
        result.put("startString", this.startString);
        return result;
    }
}
