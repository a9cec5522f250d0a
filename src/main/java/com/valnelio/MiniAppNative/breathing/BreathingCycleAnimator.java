/*
 * Breathing mode with five equal inhale/exhale cycles, shown by scaling the circle between
 * minScale and maxScale. The class registers itself as the countdown's finish listener, so the end
 * of the countdown starts the first cycle. Each cycle is an inhale followed by an exhale; at the
 * end of each cycle stepIndex is raised and the next cycle is started. The fifth exhale ends the
 * session, tells the mode listener, and shows the finished sheet; closing that sheet runs the
 * activity's back handling. setupDurations uses the progress bars, so it must run after setViews
 * and before start.
 */
package com.valnelio.MiniAppNative.breathing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Acts as its own CycleFinishListener, so the base countdown hands over to startCycle.
 */
public final class BreathingCycleAnimator extends BreathingAnimator implements BreathingAnimator.CycleFinishListener {


    public BreathingCycleAnimator(Context context, BreathMainModeFragment.ModeListener modeListener) {
        super(context, modeListener);
        //listener for cycle animator
        setFinishListener(this);
    }

    /**
     * All values are in milliseconds. A full cycle is p = 100 + 100 + 4000 + 4000 = 8200. The
     * timer length is t = 8200 * 4 + 8100 = 40900. With its 1000 ms start delay the timer ends at
     * 41900, which is the cycles' own length: the first cycle takes 1000 + 4000 + 100 + 4000 =
     * 9100, and the other four take 8200 each.
     */
    public final void setupDurations() {
        initialDelay = 1000;
        inhaleDuration = 4000;
        exhaleDuration = 4000;
        exhaleDelay = 100;
        inhaleDelay = 100;

        exhaleProgressBar.setMax(exhaleDelay);
        inhaleProgressBar.setMax(inhaleDelay);

        int p = inhaleDelay + exhaleDelay + exhaleDuration + inhaleDuration; //cycle length
        int t = (p * 4) + (inhaleDuration + exhaleDelay + exhaleDuration); //inhale at starting
        setTotalDuration(t);
    }

    @Override
    public void setupSwitchers() {
        super.setupSwitchers();
        // This mode uses only the circle and text, so the image switcher is hidden.
        imageSwitcher.setVisibility(View.GONE);
    }

    /**
     * Each call builds a fresh set that plays the inhale and then the exhale. The exhale's end
     * listener reads stepIndex before this set's end raises it, so in the cycle with stepIndex 4
     * the sheet is shown, and the check below then stops at 5, giving five cycles.
     */
    private void startCycle() {
        cycleAnimatorSet = new AnimatorSet();
        ObjectAnimator in = createInhaleAnimator();
        ObjectAnimator ex = createExhaleAnimator();
        cycleAnimatorSet.playSequentially(in, ex);
        cycleAnimatorSet.start();
        cycleAnimatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                stepIndex++;
                if (stepIndex < 5) {
                    startCycle();
                }
            }
        });
    }

    private ObjectAnimator createExhaleAnimator() {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", maxScale, minScale);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", maxScale, minScale);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(circleView, scaleX, scaleY);
        animator.setStartDelay(exhaleDelay);
        animator.setDuration(exhaleDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Reads breathingModel, so setModel must have been called before the cycles run.
                titleSwitcher.setText(breathingModel.exhale);
                descriptionSwitcher.setText(breathingModel.exhaleDescription);
                exhaleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // In cycles 0 to 3 only the description is cleared; the cycle with stepIndex 4
                // ends the session.
                if (stepIndex < 4) {
                    descriptionSwitcher.setText("");
                } else {

                    titleSwitcher.setVisibility(View.GONE);
                    if (modeListener != null) {
                        modeListener.onBreathingStop();
                    }
                    final BreathingAppFinishedBottomSheet finishedSheet = new BreathingAppFinishedBottomSheet(context, breathingModel.title);
                    // The context is cast to Activity, and the sheet is shown only while that
                    // activity is not finishing.
                    if (!((Activity) context).isFinishing())
                        finishedSheet.show();
                    // Closing the sheet, by its button or the back key, runs the activity's back
                    // handling. Stage is 3 by then when the listener is the activity, so back
                    // leaves without a confirmation popup.
                    finishedSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ((BreathingAppActivity) context).onBackPressed();
                        }
                    });
                    finishedSheet.setFinishListener(new BreathingAppFinishedBottomSheet.OnFinishListener() {
                        @Override
                        public void onFinished() {
                            finishedSheet.dismiss();
                        }
                    });
                }
            }
        });

        return animator;
    }

    private ObjectAnimator createInhaleAnimator() {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", minScale, maxScale);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", minScale, maxScale);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(circleView, scaleX, scaleY);
        animator.setDuration(inhaleDuration);
        // The first inhale waits initialDelay, the same delay as the timer bar; later inhales wait
        // only inhaleDelay.
        animator.setStartDelay((stepIndex == 0) ? initialDelay : inhaleDelay);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                titleSwitcher.setText(breathingModel.inhale);
                descriptionSwitcher.setText(breathingModel.inhaleDescription);
                circleView.setVisibility(View.VISIBLE);
                inhaleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clears the inhale description so it does not stay visible during the exhale's
                // start delay.
                descriptionSwitcher.setText("");
            }
        });
        return animator;
    }

    @Override
    public final void onCycleFinished() {
        startCycle();
    }
}
