/*
 * Gson-mapped pairing of an AwardType with a UserAwards value and a post reaction count, read
 * through final getters; the count reads 0 when the key is absent.
 */
package com.valnelio.Models.HttpModels;

import com.google.gson.annotations.SerializedName;
import com.valnelio.Models.UserAwards;

public final class AwardSummary {
  @SerializedName(value = "type") private AwardType type;
  @SerializedName(value = "awards") private UserAwards awards;
  @SerializedName(value = "numPostReactions") private int numPostReactions;

  public final UserAwards getAwards() {
    return awards;
  }

  public final AwardType getType() {
    return type;
  }

  public final int getNumPostReactions() {
    return this.numPostReactions;
  }
}
