/*
 * A plain holder pairing a drawable resource id with a title, both read through getters by
 * FeaturesPagerAdapter to fill one page.
 */
package com.valnelio.MMBilling;

public final class FeatureItem {

  public FeatureItem(int imageResId, String title) {
    this.imageResId = imageResId;
    this.title = title;
  }

  private int imageResId;
  private String title;

  public final int getImageResId() {
    return this.imageResId;
  }

  public final String getTitle() {
    return this.title;
  }
}
