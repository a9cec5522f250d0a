/*
 * Holds one alarm tune entry that Gson fills from JSON, matching each field to the key in its
 * SerializedName annotation. The class has only getters, so an instance stays exactly as parsed.
 */
package com.valnelio.Models.HttpModels;

import com.google.gson.annotations.SerializedName;

public final class AlarmTune {

    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("assetUrl")
    private String assetUrl;

    @SerializedName("size")
    private String size;

    public final long getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getAssetUrl() {
        return assetUrl;
    }

    public final String getSize() {
        return size;
    }


}
