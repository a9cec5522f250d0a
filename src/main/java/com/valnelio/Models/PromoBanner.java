/*
 * Read-only banner content parsed from JSON: a title, subtitle and image URL, plus a button's
 * text, link and color. Every value stays a raw string, the color included; nothing here parses or
 * checks it, and a missing key leaves null.
 */
package com.valnelio.Models;

import com.google.gson.annotations.SerializedName;

public final class PromoBanner {
    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("buttonText")
    private String buttonText;
    @SerializedName("buttonUrl")
    private String buttonUrl;
    /**
     * Kept as text; turning it into a color value is left to the code that reads it.
     */
    @SerializedName("buttonColor")
    private String buttonColor;

    /*
     * title
     * */
    public final String getTitle() {
        return title;
    }

    /*
     * subtitle
     * */
    public final String getSubtitle() {
        return subtitle;
    }

    /*
     * imageUrl
     * */
    public final String getImageUrl() {
        return imageUrl;
    }

    /*
     * buttonText
     * */
    public final String getButtonText() {
        return buttonText;
    }

    /*
     * buttonUrl
     * */
    public final String getButtonUrl() {
        return buttonUrl;
    }

    /*
     * buttonColor
     * */
    public final String getButtonColor() {
        return buttonColor;
    }

}
