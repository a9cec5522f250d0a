/*
 * Gson-mapped share card with share message text, a title, text, an image, button text and
 * hashtags, all read through final getters.
 */
package com.valnelio.Models.HttpModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareCard {

  @SerializedName(value="share_message_text")
  private String shareMessageText;
  @SerializedName(value="title")
  private String title;
  @SerializedName(value="text")
  private String text;
  @SerializedName(value="image")
  private String image;
  @SerializedName(value="button_text")
  private String buttonText;

  /**
   * Unlike the other fields, this one is package-private, so code in this package can read or
   * replace it directly. getHashtags returns this same list, not a copy.
   */
  @SerializedName(value="hashtags")
  List<String> hashtags;

  public final String getShareMessageText() {
    return shareMessageText;
  }

  public final String getTitle() {
    return title;
  }

  public final String getText() {
    return text;
  }

  public final String getImage() {
    return image;
  }

  public final String getButtonText() {
    return buttonText;
  }

  public final List<String> getHashtags() {
    return hashtags;
  }
}
