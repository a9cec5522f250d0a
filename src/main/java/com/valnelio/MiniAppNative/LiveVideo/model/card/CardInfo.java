/*
 * Holds the fields shared by every card type in this package: texts, option link, background,
 * icon, state, location, creation time, share text and a live-feed flag, all with Gson names equal
 * to the field names. getMap copies them into a new HashMap that each subclass's toMap takes and
 * extends with its own keys, so a key added here appears in every card map.
 */
package com.valnelio.MiniAppNative.LiveVideo.model.card;

import java.util.HashMap;

public class CardInfo {
    @com.google.gson.annotations.SerializedName("title")
    public String title;

    @com.google.gson.annotations.SerializedName("subTitle")
    public String subTitle;

    @com.google.gson.annotations.SerializedName("optionTitle")
    public String optionTitle;

    @com.google.gson.annotations.SerializedName("optionUrl")
    public String optionUrl;

    @com.google.gson.annotations.SerializedName("background")
    public String background;

    @com.google.gson.annotations.SerializedName("iconUrl")
    public String iconUrl;

    @com.google.gson.annotations.SerializedName("stateName")
    public String stateName;

    @com.google.gson.annotations.SerializedName("location")
    public String location;

    @com.google.gson.annotations.SerializedName("createdAt")
    public String createdAt;

    @com.google.gson.annotations.SerializedName("shareButtonText")
    public String shareButtonText;

    @com.google.gson.annotations.SerializedName("isLiveFeed")
    public boolean isLiveFeed;

    /**
     * Returns a new map on each call, so subclasses may add to it freely; isLiveFeed is boxed to
     * Boolean and null strings are stored as null values.
     */
    public HashMap<String, Object> getMap()
    {
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put("title", this.title);
        result.put("subTitle", this.subTitle);
        result.put("optionTitle", this.optionTitle);
        result.put("optionUrl", this.optionUrl);
        result.put("background", this.background);
        result.put("iconUrl", this.iconUrl);
        result.put("stateName", this.stateName);
        result.put("location", this.location);
        result.put("createdAt", this.createdAt);
        result.put("shareButtonText", this.shareButtonText);
        result.put("isLiveFeed", this.isLiveFeed);
        return result;
    }
}
