// Stand-in for Leonids (com.plattysoft.leonids), which no registry here serves: a one-shot burst of the
// drawable from the middle of the emitter view, drawn in a view over the activity's content.
package com.plattysoft.leonids;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Random;

/**
 * Emits n = min(numParticles, maxParticles) particles from the emitter's centre, each with a
 * random direction on the full circle and a random speed and scale. A ValueAnimator counts t from
 * 0 to timeToLive ms and redraws an overlay added to the content view, and the overlay is removed
 * when the animator ends. Each particle sits at centre + v·t + a·t², so speed 0.2 moves it 100 px
 * by t = 500. With timeToLive 1000 and a 200 ms linear fade, alpha at t = 900 is 127.
 */
public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final Random random = new Random();
    private float speedMin;
    private float speedMax;
    private float scaleMin = 1f;
    private float scaleMax = 1f;
    private float acceleration;
    private int accelerationAngle;
    private long fadeOutMs;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();

    public ParticleSystem(Activity activity, int maxParticles, Drawable drawable, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawable = drawable;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.scaleMin = minScale;
        this.scaleMax = maxScale;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration;
        this.accelerationAngle = angle;
        return this;
    }

    public ParticleSystem setFadeOut(long milisecondsBeforeEnd, Interpolator interpolator) {
        this.fadeOutMs = milisecondsBeforeEnd;
        this.fadeOutInterpolator = interpolator;
        return this;
    }

    /** Emits numParticles (at most maxParticles) at once from the centre of the emitter. */
    public void oneShot(View emitter, int numParticles) {
        final ViewGroup parent = activity.findViewById(android.R.id.content);
        int[] parentLoc = new int[2];
        int[] loc = new int[2];
        parent.getLocationInWindow(parentLoc);
        emitter.getLocationInWindow(loc);
        final float x0 = loc[0] - parentLoc[0] + emitter.getWidth() / 2f;
        final float y0 = loc[1] - parentLoc[1] + emitter.getHeight() / 2f;
        final int n = Math.min(numParticles, maxParticles);
        final float[] vx = new float[n];
        final float[] vy = new float[n];
        final float[] scale = new float[n];
        for (int i = 0; i < n; i++) {
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = speedMin + random.nextFloat() * (speedMax - speedMin);
            vx[i] = (float) (speed * Math.cos(angle));
            vy[i] = (float) (speed * Math.sin(angle));
            scale[i] = scaleMin + random.nextFloat() * (scaleMax - scaleMin);
        }
        final float ax = (float) (acceleration * Math.cos(Math.toRadians(accelerationAngle)));
        final float ay = (float) (acceleration * Math.sin(Math.toRadians(accelerationAngle)));
        final float[] time = new float[1];
        final View layer = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                float t = time[0];
                int alpha = 255;
                if (fadeOutMs > 0 && t > timeToLive - fadeOutMs) {
                    float f = (t - (timeToLive - fadeOutMs)) / fadeOutMs;
                    alpha = (int) (255 * (1 - fadeOutInterpolator.getInterpolation(Math.min(1f, f))));
                }
                int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 48;
                int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 48;
                drawable.setAlpha(alpha);
                for (int i = 0; i < n; i++) {
                    float x = x0 + vx[i] * t + ax * t * t;
                    float y = y0 + vy[i] * t + ay * t * t;
                    int hw = (int) (w * scale[i] / 2);
                    int hh = (int) (h * scale[i] / 2);
                    drawable.setBounds((int) x - hw, (int) y - hh, (int) x + hw, (int) y + hh);
                    drawable.draw(canvas);
                }
            }
        };
        parent.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofFloat(0, timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            time[0] = (float) a.getAnimatedValue();
            layer.invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                parent.removeView(layer);
            }
        });
        animator.start();
    }
}
