/*
 * Card for the post-video stage, adding a height kept as a String, info text, post-video info text
 * and a post-video URL to the CardInfo fields. toMap takes the base map from getMap and adds these
 * four keys under the same names as the Gson fields.
 */
package com.valnelio.MiniAppNative.LiveVideo.model.card;

import com.google.firebase.database.Exclude;

import java.util.HashMap;
import java.util.Map;

public final class PostVideoCard extends CardInfo {

    @com.google.gson.annotations.SerializedName("height")
    public String height;

    @com.google.gson.annotations.SerializedName("videoInfoText")
    public String videoInfoText;

    @com.google.gson.annotations.SerializedName("postVideoInfoStrings")
    public String postVideoInfoStrings;

    @com.google.gson.annotations.SerializedName("postVideoUrl")
    public String postVideoUrl;

    @Exclude
    public final Map<String, Object> toMap() {
        HashMap<String, Object> result = super.getMap();
        result.put("height", this.height);
        result.put("videoInfoText", this.videoInfoText);
        result.put("postVideoInfoStrings", this.postVideoInfoStrings);
        result.put("postVideoUrl", this.postVideoUrl);
        return result;
    }
}
