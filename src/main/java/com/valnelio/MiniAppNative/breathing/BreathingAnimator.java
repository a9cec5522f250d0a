/*
 * Runs the on-screen part of a breathing session: a countdown that pops each start text on
 * countView, then a linear progress timer, then a hand-off to the subclass's breathing cycles
 * through CycleFinishListener. setViews must run before start, because start builds the circle and
 * switchers from those views and the countdown reads the texts that setViews loads.
 * setTotalDuration and setFinishListener must be called before the countdown ends, because both
 * are used as soon as it does. stepIndex is shared: the countdown uses it to pick a text, then
 * resets it to 0 so the subclass can count cycles with it. cancelAnimations stops whatever is
 * pending at any stage.
 */
package com.valnelio.MiniAppNative.breathing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageSwitcher;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import com.valnelio.Models.BreathingModel;
import com.valnelio.R;

/**
 * Base class for breathing modes; subclasses set the durations and run the cycle animation once
 * onCycleFinished is called.
 */
public class BreathingAnimator {

    public final Context context;
    public final BreathMainModeFragment.ModeListener modeListener;
    protected ProgressBar exhaleProgressBar;
    protected ProgressBar inhaleProgressBar;
    protected ProgressBar timerProgressBar;
    protected View circleView;
    protected int inhaleDuration;
    protected int exhaleDuration;
    protected int exhaleDelay;
    protected int inhaleDelay;
    protected ObjectAnimator countAnimator; //for the start countdown animation
    protected AnimatorSet cycleAnimatorSet; //for cycle animation;
    protected CycleFinishListener finishListener;
    protected int initialDelay;
    protected BreathingModel breathingModel;
    /**
     * Scale range of the circle view; setupCircle starts it at minScale, which is also where an
     * inhale starts.
     */
    protected float minScale = 0.5f;
    protected float maxScale = 1f;
    /**
     * During the countdown this indexes startTexts; after the countdown it is reset to 0 and
     * subclasses count cycles with it.
     */
    protected int stepIndex = 0;
    protected ObjectAnimator timerAnimator;
    /**
     * Kept so cancelAnimations can remove the pending post that would start the timer.
     */
    private Handler startHandler;
    protected ImageSwitcher imageSwitcher;

    protected TextSwitcher titleSwitcher, descriptionSwitcher;
    protected TextView countView;
    /**
     * Replaced by the resource array in setViews; its length sets how many countdown steps run.
     */
    protected String[] startTexts = new String[4];
    /**
     * In milliseconds; used as both the progress bar's max and the timer's duration, so one
     * progress unit equals one millisecond.
     */
    protected int totalDuration;


    public BreathingAnimator(Context context, BreathMainModeFragment.ModeListener modeListener) {
        this.context = context;
        this.modeListener = modeListener;
    }

    public final void setViews(ProgressBar exhaleProgressBar, ProgressBar inhaleProgressBar, ProgressBar timerProgressBar, View circleView, TextSwitcher titleSwitcher, TextSwitcher descriptionSwitcher, TextView countView, ImageSwitcher imageSwitcher) {
        this.exhaleProgressBar = exhaleProgressBar;
        this.inhaleProgressBar = inhaleProgressBar;
        this.timerProgressBar = timerProgressBar;
        this.circleView = circleView;
        this.titleSwitcher = titleSwitcher;
        this.imageSwitcher = imageSwitcher;
        this.descriptionSwitcher = descriptionSwitcher;
        this.countView = countView;


        // The countdown texts are loaded here, so start must not be called before setViews.
        startTexts = context.getResources().getStringArray(R.array.breathingAppStart);
    }

    public final void start() {
        setupCircle();
        setupSwitchers();
        //start animating
        if (modeListener != null) {
            // When the listener is BreathingAppActivity, this sets its stage to 2, so a back press
            // from then on asks for confirmation.
            modeListener.onBreathingStart();
        }
        startCountAnimation();
    }

    public final void setFinishListener(CycleFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * Public and overridable so a mode can extend it; the factories must be set before setText is
     * called on either switcher.
     */
    public void setupSwitchers() {
        titleSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView myView = new TextView(context);
                myView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                myView.setTextSize(14);
                myView.setTextColor(ContextCompat.getColor(context, R.color.breathing_app_bg));
                myView.setTypeface(myView.getTypeface(), Typeface.BOLD);
                return myView;
            }
        });

        descriptionSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView myView = new TextView(context);
                myView.setTextColor(ContextCompat.getColor(context, R.color.breathing_app_circle));
                myView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                myView.setTextSize(15);
                return myView;
            }
        });


        // One in/out Animation pair is shared by both switchers, so title and description slide
        // the same way.
        Animation in = AnimationUtils.loadAnimation(context, R.anim.slide_in_down);
        Animation out = AnimationUtils.loadAnimation(context, R.anim.slide_out_up);

        titleSwitcher.setInAnimation(in);
        titleSwitcher.setOutAnimation(out);

        descriptionSwitcher.setInAnimation(in);
        descriptionSwitcher.setOutAnimation(out);
    }

    private void setupCircle() {

        // Both gradient colors are the same, so the oval is drawn as one solid color.
        int[] colors = {ContextCompat.getColor(context, R.color.breathing_app_circle),
                ContextCompat.getColor(context, R.color.breathing_app_circle)};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
        gradientDrawable.setShape(GradientDrawable.OVAL);
        circleView.setBackground(gradientDrawable);
        circleView.setScaleX(minScale);
        circleView.setScaleY(minScale);
    }

    /**
     * Animates one countdown step and, from the end listener, calls itself for the next one. Each
     * step waits 600 ms and then scales over 400 ms, so each text takes about one second; with
     * four texts the countdown lasts about four seconds, plus a 500 ms pause.
     */
    private void startCountAnimation() {
        countView.animate().alpha(1f);
        // The title stays hidden during the countdown and is shown again once the last text has
        // been shown.
        titleSwitcher.setAlpha(0);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1f);
        countAnimator = ObjectAnimator.ofPropertyValuesHolder(countView, scaleX, scaleY);
        countAnimator.setStartDelay(600l);
        countAnimator.setDuration(400);
        countAnimator.setInterpolator(new AccelerateInterpolator());
        countAnimator.start();

        countAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Each step has its own animator, so the current stepIndex picks the text for that
                // step.
                countView.setText(startTexts[stepIndex]);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                stepIndex++;
                // With four texts, indices 0 to 3 are shown; after the fourth end stepIndex is 4
                // and the else branch ends the countdown.
                if (stepIndex < startTexts.length) {
                    startCountAnimation();
                } else {
                    titleSwitcher.setAlpha(1);
                    (startHandler = new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            countView.animate().alpha(0f);
                            // Reset so the subclass starts counting cycles at 0;
                            // BreathingCycleAnimator uses stepIndex 0 to give the first inhale its
                            // initial delay.
                            stepIndex = 0;
                            //start main countdown
                            startTimerAnimation();
                            // Hands control to the subclass; there is no null check, so a listener
                            // must have been set by now.
                            finishListener.onCycleFinished();
                        }
                    }, 500);
                }
            }
        });
    }

    public final void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    /**
     * Fills the timer bar from 0 to totalDuration in real milliseconds. The start delay is
     * initialDelay, the same delay the first inhale uses, so the bar and the circle start moving
     * together.
     */
    private void startTimerAnimation() {

        timerProgressBar.setMax(totalDuration);
        timerAnimator = ObjectAnimator.ofInt(timerProgressBar, "progress", 0, totalDuration);
        timerAnimator.setDuration(totalDuration);
        timerAnimator.setStartDelay(initialDelay);
        timerAnimator.setInterpolator(new LinearInterpolator());

        timerAnimator.start();
    }

    /**
     * Listeners are removed before each cancel because cancel also fires onAnimationEnd, which
     * would otherwise start the next countdown step or cycle, or show the finished sheet. Any
     * exception is printed and not rethrown.
     */
    public final void cancelAnimations() {
        try {
            if (startHandler != null) {
                // A null token removes every pending callback and message, including the post that
                // starts the timer.
                startHandler.removeCallbacksAndMessages(null);
            }
            if (countAnimator != null) {
                countAnimator.removeAllListeners();
                countAnimator.cancel();
            }
            if (cycleAnimatorSet != null) {
                // Listeners on the child animators are removed too, because the exhale's end
                // listener is the one that finishes the session.
                for (Animator a : cycleAnimatorSet.getChildAnimations()) {
                    a.removeAllListeners();
                }
                cycleAnimatorSet.removeAllListeners();
                cycleAnimatorSet.cancel();

            }
            if (timerAnimator != null) {
                timerAnimator.removeAllListeners();
                timerAnimator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The subclass reads the inhale and exhale texts and the title from this model in its animator
     * callbacks, so it must be set before the cycles begin.
     */
    public final void setModel(BreathingModel model) {
        this.breathingModel = model;
    }

    /**
     * Called once, when the countdown and its 500 ms pause are over.
     */
    public interface CycleFinishListener {
        void onCycleFinished();
    }
}
