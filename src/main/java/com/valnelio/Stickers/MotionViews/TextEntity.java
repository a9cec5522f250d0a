package com.valnelio.Stickers.MotionViews;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.valnelio.Utilities.FontManager;

/**
 * A text sticker. The text is drawn centred into a bitmap as wide as the canvas; the style's size
 * is a fraction of the canvas width (0.075 gives 81 px on a 1080 px canvas) and its layer value is
 * the colour. updateEntity redraws the bitmap after the text or style changed and keeps the centre
 * where it was. The typeface name in the style is kept for the caller; the text is drawn in the
 * default typeface.
 */
public class TextEntity extends MotionEntity {

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;

    public TextEntity(TextLayer textLayer, int canvasWidth, int canvasHeight, FontManager fontManager) {
        super(textLayer, canvasWidth, canvasHeight);
        updateEntity(false);
    }

    public TextLayer getTextLayer() {
        return (TextLayer) layer;
    }

    public void updateEntity() {
        updateEntity(true);
    }

    private void updateEntity(boolean keepCenter) {
        PointF oldCenter = bitmap != null ? absoluteCenter() : null;
        Bitmap newBitmap = createBitmap(getTextLayer());
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = newBitmap;
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        baseScale = 1.0f * canvasWidth / width;
        sourcePoints[0] = 0;
        sourcePoints[1] = 0;
        sourcePoints[2] = width;
        sourcePoints[3] = 0;
        sourcePoints[4] = width;
        sourcePoints[5] = height;
        sourcePoints[6] = 0;
        sourcePoints[7] = height;
        sourcePoints[8] = 0;
        sourcePoints[9] = 0;
        if (keepCenter && oldCenter != null) {
            moveCenterTo(oldCenter);
        }
    }

    private Bitmap createBitmap(TextLayer textLayer) {
        int boundsWidth = Math.max(canvasWidth, 1);
        EntityState style = textLayer.getTextStyle();
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(style.getScale() * boundsWidth);
        textPaint.setColor(style.getLayer());
        String text = textLayer.getText() == null ? "" : textLayer.getText();
        StaticLayout layout = new StaticLayout(text, textPaint, boundsWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
        int boundsHeight = Math.max(layout.getHeight(), 1);
        Bitmap bmp = Bitmap.createBitmap(boundsWidth, boundsHeight, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bmp));
        return bmp;
    }

    @Override
    public void draw(Canvas canvas, Paint drawingPaint) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, matrix, drawingPaint);
        }
    }

    @Override
    public int getWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    @Override
    public int getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    @Override
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
