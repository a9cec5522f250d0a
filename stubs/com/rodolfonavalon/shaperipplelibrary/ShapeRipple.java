// Stand-in for ShapeRipple (com.rodolfonavalon.shaperipplelibrary), which no registry here serves: draws rings
// of the ripple shape growing from the centre and fading, while started.
package com.rodolfonavalon.shaperipplelibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.rodolfonavalon.shaperipplelibrary.model.BaseShape;
import com.rodolfonavalon.shaperipplelibrary.model.Circle;

/**
 * Draws three rings spaced a third of a period apart, each growing from 0 to the maximum radius
 * and fading as it grows. The maximum radius defaults to half the smaller side. With a 1500 ms
 * period the rings are 0, 500 and 1000 ms into it, and the view redraws every frame while started.
 */
public class ShapeRipple extends View {
    private static final int RIPPLE_COUNT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BaseShape rippleShape = new Circle();
    private int rippleColor = Color.parseColor("#FFF44336");
    private int rippleDuration = 1500;
    private int rippleMaximumRadius;
    private long startedAt;

    public ShapeRipple(Context context) {
        this(context, null);
    }

    public ShapeRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    public void setRippleShape(BaseShape rippleShape) {
        this.rippleShape = rippleShape;
    }

    public void setRippleColor(int rippleColor) {
        this.rippleColor = rippleColor;
    }

    public void setRippleDuration(int rippleDuration) {
        this.rippleDuration = Math.max(1, rippleDuration);
    }

    public void setRippleMaximumRadius(float rippleMaximumRadius) {
        this.rippleMaximumRadius = (int) rippleMaximumRadius;
    }

    public void startRipple() {
        if (startedAt == 0) {
            startedAt = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    public void stopRipple() {
        startedAt = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (startedAt == 0) {
            return;
        }
        int maxRadius = rippleMaximumRadius > 0 ? rippleMaximumRadius : Math.min(getWidth(), getHeight()) / 2;
        long t = SystemClock.uptimeMillis() - startedAt;
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            float fraction = ((t + (long) i * rippleDuration / RIPPLE_COUNT) % rippleDuration) / (float) rippleDuration;
            int alpha = (int) (Color.alpha(rippleColor) * (1 - fraction));
            int color = (rippleColor & 0x00FFFFFF) | (alpha << 24);
            rippleShape.onDraw(canvas, getWidth() / 2, getHeight() / 2, maxRadius * fraction, color, i, paint);
        }
        postInvalidateOnAnimation();
    }
}
