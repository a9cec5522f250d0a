/*
 * Static view helpers: dp-to-pixel conversion, drawable and color setters that choose an API by
 * SDK level, layout params that fit an image to the screen width, a lazily loaded icon font, HTML
 * parsing and keyboard hiding. The cached typeface is the only state they keep.
 */
package com.valnelio.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class UiUtils {
    public static Typeface iconTypeface;

    /**
     * Uses the system display density, not a given context's: density is densityDpi / 160, so at
     * 420 dpi, 16 dp becomes 16 × 2.625 = 42 px.
     */
    public static int dpToPx(float dp) {
        int dpi = Resources.getSystem().getDisplayMetrics().densityDpi;
        float density = ((float) dpi) / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(dp * density);
    }

    public static void setBackgroundCompat(Context context, View view, int resId) {
        // API 16 through 21 call Resources.getDrawable directly; other levels go through
        // ContextCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            view.setBackground(context.getResources().getDrawable(resId));
        } else {
            view.setBackground(ContextCompat.getDrawable(context, resId));
        }
    }

    public static void setTextColorCompat(Context context, TextView textView, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextColor(ContextCompat.getColor(context, resId));
        } else {
            textView.setTextColor(context.getResources().getColor(resId));
        }
    }

    /**
     * Scales the image to the full screen width while keeping its aspect ratio: 800×600 on a
     * 1080-wide screen gives a ratio of 1.35 and a height of 810. imageW must be positive for the
     * ratio to be finite.
     */
    private static Object buildImageLayoutParams(int imageW, int imageH, int screenW) {
        float ratio = (float) screenW / imageW;
        int newImageH = Math.round(((float) imageH) * ratio);
        Log.d("FRESCO", "ratio - " + ratio + "imageW - " + imageW + " screenW - " + (float) screenW + " imgeH - " + imageH + " newImageH - " + newImageH);
        return new RelativeLayout.LayoutParams(Math.round(screenW), newImageH);
    }

    public static RelativeLayout.LayoutParams getImageLayoutParams(Context context, int imageW, int imageH) {
        // The screen width is truncated to an int before the ratio is computed.
        int screenW = (int) (float) AppUtils.getScreenDimension(context, "width");
        return (RelativeLayout.LayoutParams) buildImageLayoutParams(imageW, imageH, screenW);
    }

    /**
     * Loaded once into the static field; later calls return it whatever context they pass.
     */
    public static Typeface getIconTypeface(Context context) {
        if (iconTypeface == null)
                iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/ionicons.ttf");

        return iconTypeface;
    }

    public static Spanned fromHtml(String html) {
        // FROM_HTML_MODE_LEGACY on N and later gives the same result as the older one-argument
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        else
            return Html.fromHtml(html);
    }

    /**
     * Any exception, such as one from a null view, is printed and ignored, and the keyboard may
     * then stay open.
     */
    public static void hideKeyboard(Context context, View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
