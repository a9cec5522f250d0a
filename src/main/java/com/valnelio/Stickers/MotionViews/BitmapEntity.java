/*
 * Draws a bitmap on the motion canvas using the transform matrix kept by `MotionEntity`. The
 * constructor sets `baseScale` so the bitmap fits the canvas. It also records the bitmap's corners
 * in `sourcePoints` for the parent class to map.
 */
package com.valnelio.Stickers.MotionViews;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class BitmapEntity extends MotionEntity {
  private final Bitmap bitmap;

  public BitmapEntity(MotionTransform transform, Bitmap bitmap, int canvasWidth, int canvasHeight) {
    super(transform, canvasWidth, canvasHeight);
    this.bitmap = bitmap;
    float bitmapWidth = bitmap.getWidth();
    float bitmapHeight = bitmap.getHeight();
    // The smaller ratio makes the bitmap fit on both axes. Example: a 1000×800 canvas and a
    // 500×200 bitmap give min(2.0, 4.0) = 2.0.
    baseScale = Math.min(1.0f * canvasWidth / bitmapWidth, 1.0f * canvasHeight / bitmapHeight);
    // The corners go clockwise from top-left: (0,0), (w,0), (w,h), (0,h).
    sourcePoints[0] = 0;
    sourcePoints[1] = 0;
    sourcePoints[2] = bitmapWidth;
    sourcePoints[3] = 0;
    sourcePoints[4] = bitmapWidth;
    sourcePoints[5] = bitmapHeight;
    sourcePoints[6] = 0;
    sourcePoints[7] = bitmapHeight;
    sourcePoints[8] = 0;

    sourcePoints[8] = 0;
  }

  @Override
  public void draw(Canvas canvas, Paint drawingPaint) {
    // Any drawing error is printed and that frame skips this entity.
    try {
      canvas.drawBitmap(bitmap, matrix, drawingPaint);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public int getWidth() {
    // This is the bitmap's unscaled pixel size; the matrix is not applied.
    return bitmap.getWidth();
  }

  @Override
  public int getHeight() {
    return bitmap.getHeight();
  }

  @Override
  public void recycle() {
    // The `isRecycled` check makes repeat calls harmless.
    if (!bitmap.isRecycled()) {
      bitmap.recycle();
    }
  }
}
