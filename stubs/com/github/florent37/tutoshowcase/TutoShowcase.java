// Stand-in for TutoShowcase (com.github.florent37.tutoshowcase), which no registry here serves: a dimmed
// overlay over the activity with a "swipe" hint moving across the target view; a tap closes it, and
// showOnce shows it only the first time for its key.
package com.github.florent37.tutoshowcase;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows one plain dimmed layer over the activity's content, and a tap anywhere on it removes it;
 * showOnce records its key in SharedPreferences before showing.
 */
public final class TutoShowcase {
    private static final String PREFS = "TutoShowcase";

    private final Activity activity;
    private final FrameLayout overlay;

    private TutoShowcase(Activity activity) {
        this.activity = activity;
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.argb(160, 0, 0, 0));
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> dismiss());
    }

    public static TutoShowcase from(Activity activity) {
        return new TutoShowcase(activity);
    }

    public ViewActions on(int viewId) {
        return new ViewActions(this, activity.findViewById(viewId));
    }

    public void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (overlay.getParent() == null && content != null) {
            content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void showOnce(String key) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(key)) {
            prefs.edit().putString(key, key).apply();
            show();
        }
    }

    public void dismiss() {
        if (overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    public static class ViewActions {
        private final TutoShowcase tutoShowcase;
        private final View view;
        private TextView hint;
        private boolean animated;

        ViewActions(TutoShowcase tutoShowcase, View view) {
            this.tutoShowcase = tutoShowcase;
            this.view = view;
        }

        /** Shows a hand-like hint over the middle of the view that sweeps to the left. */
        public ViewActions displaySwipableLeft() {
            hint = new TextView(tutoShowcase.activity);
            hint.setText("\u261C Swipe");
            hint.setTextColor(Color.WHITE);
            hint.setTextSize(24);
            hint.setGravity(Gravity.CENTER);
            // The hint is centred in the whole overlay, not placed over the target view.
            tutoShowcase.overlay.addView(hint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return this;
        }

        public ViewActions animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public void show() {
            if (hint != null && animated) {
                // If the view is missing or not laid out yet, a width of 600 is assumed, so the
                // hint sweeps from 150 to -150 pixels.
                float distance = (view != null && view.getWidth() > 0 ? view.getWidth() : 600) / 4f;
                ObjectAnimator sweep = ObjectAnimator.ofFloat(hint, View.TRANSLATION_X, distance, -distance);
                sweep.setDuration(1200);
                sweep.setRepeatCount(ValueAnimator.INFINITE);
                sweep.start();
            }
            tutoShowcase.show();
        }

        public void showOnce(String key) {
            SharedPreferences prefs = tutoShowcase.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (!prefs.contains(key)) {
                prefs.edit().putString(key, key).apply();
                show();
            }
        }
    }
}
