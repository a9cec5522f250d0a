package com.valnelio.Quiz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valnelio.util.AppUtils;

/**
 * Turns a laid-out view into an image for the share buttons (quiz score, Bhagavad Gita verse,
 * leaderboard).
 */
public final class ScreenshotUtils {

    private ScreenshotUtils() {
    }

    /** Draws the view, as currently laid out, into a bitmap of its own size. */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Captures the view and saves it under a fresh name, which is returned for
     * AppUtils.getPublicImagePath.
     */
    public static String saveViewAsImage(View view) {
        String name = "screenshot_" + System.currentTimeMillis();
        AppUtils.saveBitmapWithName(view.getContext(), captureView(view), name);
        return name;
    }
}
