/*
 * Holds a promotional banner parsed by Gson: text, an action button's label, link and color, and
 * an image with an altImage flag. The class offers only getters.
 */
package com.valnelio.Models.HttpModels;

import com.google.gson.annotations.SerializedName;

public class PromoBanner {

    @SerializedName("text")
    private String text;

    @SerializedName("action_button_text")
    private String actionButtonText;

    @SerializedName("action_button_url")
    private String actionButtonUrl;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("alt_image")
    private boolean altImage;

    /**
     * Bound to the JSON key button_colur. The key string must match the server's spelling exactly,
     * or buttonColor stays null.
     */
    @SerializedName("button_colur")
    private String buttonColor;

    public final String getButtonColor() {
        return buttonColor;
    }

    public final boolean isAltImage() {
        return altImage;
    }

    public final String getActionButtonText() {
        return actionButtonText;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getActionButtonUrl() {
        return actionButtonUrl;
    }

    public final String getText() {
        return text;
    }
}
