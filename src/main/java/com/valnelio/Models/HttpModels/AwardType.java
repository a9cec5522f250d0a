/*
 * Gson-mapped award descriptor with a name, a static url and a thumbnail url, each read through a
 * getter; any missing key leaves its field null.
 */
package com.valnelio.Models.HttpModels;

import com.google.gson.annotations.SerializedName;

public final class AwardType {
  @SerializedName(value = "name") private String name;
  @SerializedName(value = "staticUrl") private String staticUrl;
  @SerializedName(value = "thumbnailUrl") private String thumbnailUrl;

  public final String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public final String getStaticUrl() {
    return staticUrl;
  }

  public final String getName() {
    return name;
  }
}
