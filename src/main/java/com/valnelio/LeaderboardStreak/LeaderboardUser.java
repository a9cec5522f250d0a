/*
 * Gson model for one ranked row, read by the adapter. The JSON "id" fills userId, which is passed
 * to the profile screen. A missing number stays 0 and a missing string stays null.
 */
package com.valnelio.LeaderboardStreak;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class LeaderboardUser {

  @SerializedName("id")
  @Expose
  private long userId;

  @SerializedName("name")
  @Expose
  private String name;

  @SerializedName("imageUrl")
  @Expose
  private String imageUrl;

  /**
   * Shown with a " days" suffix in the row.
   */
  @SerializedName("currentStreak")
  @Expose
  private int currentStreak;

  public long getUserId() {
    return userId;
  }

  public String getName() {
    return name;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public int getCurrentStreak() {
    return currentStreak;
}
}
