package com.valnelio.Stickers.MotionViews;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * One item drawn on a MotionView. Its place, scale and rotation live in the layer (a
 * MotionTransform), with the translation in canvas pixels from the top-left corner. baseScale
 * fits the content's own size to the canvas; the layer scale comes on top of it.
 * sourcePoints holds the content's corners (x, y pairs) for the selection border.
 */
public abstract class MotionEntity {

    protected final MotionTransform layer;
    protected final Matrix matrix = new Matrix();
    protected final float[] sourcePoints = new float[10];
    private final float[] destPoints = new float[10];
    protected final int canvasWidth;
    protected final int canvasHeight;
    protected float baseScale = 1.0f;
    private boolean selected;
    private boolean locked;

    public MotionEntity(MotionTransform layer, int canvasWidth, int canvasHeight) {
        this.layer = layer;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
    }

    public MotionTransform getLayer() {
        return layer;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Rebuilds the matrix from the layer: content scaled by baseScale, moved to the layer's
     * translation, then scaled and rotated by the layer around its centre (mirrored when flipped).
     */
    protected void updateMatrix() {
        matrix.reset();
        float topLeftX = layer.getTranslateX();
        float topLeftY = layer.getTranslateY();
        float centerX = topLeftX + getWidth() * baseScale * 0.5f;
        float centerY = topLeftY + getHeight() * baseScale * 0.5f;
        float angle = layer.getAngle();
        float scaleX = layer.getScale();
        float scaleY = layer.getScale();
        if (layer.isFlipped()) {
            angle *= -1.0f;
            scaleX *= -1.0f;
        }
        matrix.preScale(scaleX, scaleY, centerX, centerY);
        matrix.preRotate(angle, centerX, centerY);
        matrix.preTranslate(topLeftX, topLeftY);
        matrix.preScale(baseScale, baseScale);
    }

    public PointF absoluteCenter() {
        float x = layer.getTranslateX() + getWidth() * baseScale * 0.5f;
        float y = layer.getTranslateY() + getHeight() * baseScale * 0.5f;
        return new PointF(x, y);
    }

    public void moveCenterTo(PointF center) {
        PointF current = absoluteCenter();
        layer.translateBy(center.x - current.x, center.y - current.y);
    }

    public void moveToCanvasCenter() {
        moveCenterTo(new PointF(canvasWidth * 0.5f, canvasHeight * 0.5f));
    }

    /**
     * True when the point (in canvas pixels) falls on the content as it is drawn now.
     */
    public boolean pointInLayerRect(PointF point) {
        updateMatrix();
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = new float[]{point.x, point.y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= getWidth() && p[1] >= 0 && p[1] <= getHeight();
    }

    /**
     * Outlines the content's corners as drawn now.
     */
    public void drawSelection(Canvas canvas, Paint borderPaint) {
        matrix.mapPoints(destPoints, sourcePoints);
        canvas.drawLines(new float[]{
                destPoints[0], destPoints[1], destPoints[2], destPoints[3],
                destPoints[2], destPoints[3], destPoints[4], destPoints[5],
                destPoints[4], destPoints[5], destPoints[6], destPoints[7],
                destPoints[6], destPoints[7], destPoints[0], destPoints[1]}, borderPaint);
    }

    public abstract void draw(Canvas canvas, Paint drawingPaint);

    public abstract int getWidth();

    public abstract int getHeight();

    public void recycle() {
    }
}
