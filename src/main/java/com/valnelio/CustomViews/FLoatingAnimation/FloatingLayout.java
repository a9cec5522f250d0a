package com.valnelio.CustomViews.FLoatingAnimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * Floats icons up the layout: each added bitmap starts at the bottom, a little left or right of
 * the centre, rises to the top while fading out over two seconds, and is then removed.
 */
public class FloatingLayout extends FrameLayout {

    private static final long FLOAT_DURATION_MS = 2000L;
    private final Random random = new Random();

    public FloatingLayout(Context context) {
        super(context);
    }

    public FloatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFloatingIcon(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        final ImageView icon = new ImageView(getContext());
        icon.setImageBitmap(bitmap);
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(icon, params);
        icon.setTranslationX((random.nextFloat() - 0.5f) * size * 2);
        icon.animate()
                .translationY(-Math.max(getHeight() - size, size))
                .alpha(0f)
                .setDuration(FLOAT_DURATION_MS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(icon);
                    }
                })
                .start();
    }
}
