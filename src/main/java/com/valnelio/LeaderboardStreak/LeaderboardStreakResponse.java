/*
 * Gson model of the leaderboard reply. The "userStreakDetails" array supplies the entry whose
 * first element fills the activity header, and the "currentStreak" array supplies the ranked rows.
 * A getter returns null when its key is absent.
 */
package com.valnelio.LeaderboardStreak;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class LeaderboardStreakResponse {

  @SerializedName("userStreakDetails")
  @Expose
  private ArrayList<UserStreakDetail> streakDetails;

  /**
   * Here the JSON key "currentStreak" is an array, unlike the int field with the same name inside
   * each user.
   */
  @SerializedName("currentStreak")
  @Expose
  private ArrayList<LeaderboardUser> rankedUsers;

  public ArrayList<UserStreakDetail> getStreakDetails() {
    return streakDetails;
  }

  public ArrayList<LeaderboardUser> getRankedUsers() {
    return rankedUsers;
  }
}
