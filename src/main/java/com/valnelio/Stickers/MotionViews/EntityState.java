/*
 * Holds a layer index, a label and a scale that grows or shrinks in 0.008 steps. A shrink never
 * takes the scale below 0.01.
 */
package com.valnelio.Stickers.MotionViews;

public final class EntityState {
  private int layer;
  private String label;
  private float scale;

  public final void grow() {
    scale += 0.008f;
  }

  public final void shrink() {
    // Example: at 0.015, subtracting gives 0.007 < 0.01, so the scale stays 0.015.
    if ((scale - 0.008f) >= 0.01f) {
      scale -= 0.008f;
    }
  }

  public final int getLayer() {
    return layer;
  }

  public final void setLayer(int layer) {
    this.layer = layer;
  }

  public final void setLabel(final String label) {
    this.label = label;
  }

  public final float getScale() {
    return scale;
  }

  public final void resetScale() {
    scale = 0.075f;
  }
}
