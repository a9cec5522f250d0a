/*
 * Holds an entity's angle, scale, translation and flip flag, starting at the identity values set
 * by `reset()`. `scaleBy` keeps the scale inside the range given by `getMinScale` and
 * `getMaxScale`, which subclasses may override.
 */
package com.valnelio.Stickers.MotionViews;

public class MotionTransform {
  private float angle;
  private float scale;
  private float translateX;
  private float translateY;
  private boolean flipped;

  public MotionTransform() {
    reset();
  }

  protected void reset() {
    angle = 0.0f;
    scale = 1.0f;
    flipped = false;
    translateX = 0.0f;
    translateY = 0.0f;
  }

  public final void scaleBy(final float byValue) {
    final float scale = this.scale + byValue;
    // A step that would leave [0.06, 4.0] is dropped whole, not clamped. Example: 3.9 + 0.2 = 4.1
    // leaves the scale at 3.9.
    if (scale < this.getMinScale() || scale > this.getMaxScale()) {
      return;
    }
    this.scale = scale;
  }

  public final void rotateBy(final float angle) {
    this.angle += angle;
    // Java's `%` keeps the sign, so the angle stays within (−360, 360). Example: 350 + 20 gives
    // 10.
    this.angle %= 360.0f;
  }

  public final void translateBy(final float x, final float y) {
    translateX += x;
    translateY += y;
  }

  public final float getAngle() {
    return angle;
  }

  public final float getScale() {
    return scale;
  }

  /**
   * Skips the min/max check that `scaleBy` applies.
   */
  public final void setScale(final float scale) {
    this.scale = scale;
  }

  public final float getTranslateX() {
    return translateX;
  }

  public final float getTranslateY() {
    return translateY;
  }

  public final boolean isFlipped() {
    return flipped;
  }

  protected float getMaxScale() {
    return 4.0f;
  }

  protected float getMinScale() {
    return 0.06f;
  }

  public float getDefaultScale() {
    return 0.4f;
  }
}
