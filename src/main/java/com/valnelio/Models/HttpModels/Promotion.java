/*
 * Gson-mapped promotion with a title, text, image url, button text and url, held in public mutable
 * fields with no accessors.
 */
package com.valnelio.Models.HttpModels;

import com.google.gson.annotations.SerializedName;

public final class Promotion {
    @SerializedName(value = "title") public String title;
    @SerializedName(value = "text") public String text;
    @SerializedName(value = "imageUrl") public String imageUrl;
    @SerializedName(value = "button_text") public String buttonText;
    @SerializedName(value = "url") public String url;
}
