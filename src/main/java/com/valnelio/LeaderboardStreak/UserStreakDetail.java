/*
 * Gson model for the header entry; the activity reads only the first element of its list, and
 * unlike LeaderboardUser it carries no id. A missing name or imageUrl stays null and a missing
 * currentStreak stays 0.
 */
package com.valnelio.LeaderboardStreak;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class UserStreakDetail {

  @SerializedName("name")
  @Expose
  private String name;

  @SerializedName("currentStreak")
  @Expose
  private int currentStreak;

  @SerializedName("imageUrl")
  @Expose
  private String imageUrl;

  public String getName() {
    return name;
  }

  public int getCurrentStreak() {
    return currentStreak;
  }

  public String getImageUrl() {
    return imageUrl;
  }
}
