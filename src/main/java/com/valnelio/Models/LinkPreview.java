package com.valnelio.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Preview data for a link. url and imageUrl can be replaced after parsing, while title and text
 * are read-only.
 */
public class LinkPreview {

    @SerializedName("url")
    private String url;
    @SerializedName("title")
    private String title;
    @SerializedName("text")
    private String text;
    @SerializedName("imageUrl")
    private String imageUrl;

    /**
     * @return The url
     */
    public final String getUrl() {
        return url;
    }

    /**
     * @param url The url
     */
    public final void setUrl(String url) {
        // Overwrites the parsed value without any format check.
        this.url = url;
    }

    /**
     * @return The title
     */
    public final String getTitle() {
        return title;
    }

    /**
     * @return The text
     */
    public final String getText() {
        return text;
    }

    /**
     * @return The imageUrl
     */
    public final String getImageUrl() {
        return imageUrl;
    }

    /**
     * @param imageUrl The imageUrl
     */
    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
