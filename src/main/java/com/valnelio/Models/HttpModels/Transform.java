/*
 * Gson-mapped x and y scale factors and position, stored as floats and read through getters. A key
 * absent from the JSON leaves its field at 0, so a missing scale reads as 0, not 1.
 */
package com.valnelio.Models.HttpModels;

import com.google.gson.annotations.SerializedName;

public final class Transform
{
  @SerializedName(value = "scale_x") float scaleX;
  @SerializedName(value = "scale_y") float scaleY;
  @SerializedName(value = "x") float x;
  @SerializedName(value = "y") float y;


  public final float getScaleX() {
    return scaleX;
  }

  public final float getScaleY() {
    return scaleY;
  }

  public final float getX() {
    return x;
  }

  public final float getY() {
    return y;
  }
}
