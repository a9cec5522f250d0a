/*
 * Runs the alternating breathing session on the circle view. The base animator's cycle callback
 * reaches onCycleFinished, which builds a round as an AnimatorSet: the circle grows for the
 * inhale, then shrinks for the exhale. When a round ends, its listener increments the shared
 * stepIndex, flips mirrorIcon and starts the next round, so the left and right icons swap each
 * round. The exhale of the round with stepIndex 4 ends the session, showing a finished bottom
 * sheet whose dismissal backs out of the activity. Both animators read the timing fields set in
 * setupCircle at the moment each round is built.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import com.valnelio.R;

/**
 * All state the round-building methods share lives on the instance: stepIndex, mirrorIcon and the
 * scale and timing fields.
 */
public final class AlternatingBreathingAnimation extends BreathingAnimator implements BreathingAnimator.CycleFinishListener {
    /**
     * Picks the icon side for each phase; false means inhale shows the right icon and exhale the
     * left. Example: stepIndex 0 goes right then left, and after the flip stepIndex 1 goes left
     * then right.
     */
    private boolean mirrorIcon = false;

    public AlternatingBreathingAnimation(Context context, BreathMainModeFragment.ModeListener listener) {
        super(context, listener);
        // Registering itself means the base class's cycle-finished callback lands in
        // onCycleFinished below, which starts the first round.
        setFinishListener(this);
    }

    /**
     * Timings are in milliseconds. The total is four cycles of (100 + 100 + 4000 + 4000) plus a
     * final 4000 + 100 + 4000, which gives 32800 + 8100 = 40900. initialDelay is not counted in it.
     */
    public final void setupCircle() {
        this.initialDelay = 1000;
        this.inhaleDuration = 4000;
        this.exhaleDuration = 4000;
        this.exhaleDelay = 100;
        this.inhaleDelay = 100;
        // Each progress bar's maximum is the 100 ms gap before its phase, not the 4000 ms phase,
        // and each bar is hidden as soon as its phase starts.
        this.exhaleProgressBar.setMax(this.exhaleDelay);
        this.inhaleProgressBar.setMax(this.inhaleDelay);
        setTotalDuration(((((this.inhaleDelay + this.exhaleDelay) + this.exhaleDuration) + this.inhaleDuration) * 4) + this.inhaleDuration + this.exhaleDelay + this.exhaleDuration);
    }

    @Override
    public final void setupSwitchers() {
        super.setupSwitchers();
        this.imageSwitcher.setVisibility(View.VISIBLE);
        // The factory has to be in place before the first setImageDrawable call, since the
        // ImageSwitcher uses it to create the image views it swaps between.
        this.imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public final View makeView() {
                ImageView imageView = new ImageView(AlternatingBreathingAnimation.this.context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                return imageView;
            }
        });
        Animation slideIn = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_down);
        Animation slideOut = AnimationUtils.loadAnimation(this.context, R.anim.slide_out_up);
        this.imageSwitcher.setInAnimation(slideIn);
        this.imageSwitcher.setOutAnimation(slideOut);
        // With mirrorIcon false this shows the right icon, matching the first inhale, because the
        // inhale listener skips the icon change while stepIndex is 0.
        this.imageSwitcher.setImageDrawable(ContextCompat.getDrawable(this.context, this.mirrorIcon ? R.drawable.icon_breathing_left : R.drawable.icon_breathing_right));
    }

    /**
     * Builds one round, inhale then exhale in sequence, and starts it; each completed round
     * schedules the next, so stepIndex values 0 through 4 give five rounds in all.
     */
    private void startCountAnimation() {
        this.cycleAnimatorSet = new AnimatorSet();
        this.cycleAnimatorSet.playSequentially(createInhaleAnimator(), startTimerAnimation());
        this.cycleAnimatorSet.start();
        this.cycleAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                AlternatingBreathingAnimation.this.stepIndex = AlternatingBreathingAnimation.this.stepIndex + 1;
                // Example: after the fifth round stepIndex becomes 5, no round is built and the
                // icon no longer flips; ending the session is left to the exhale listener.
                if (AlternatingBreathingAnimation.this.stepIndex < 5) {
                    AlternatingBreathingAnimation.this.mirrorIcon = !AlternatingBreathingAnimation.this.mirrorIcon;
                    AlternatingBreathingAnimation.this.startCountAnimation();
                }
            }
        });
    }

    /**
     * Exhale step: shrinks circleView linearly from maxScale back to minScale over exhaleDuration
     * after an exhaleDelay pause; its end listener tells an ordinary round end from the session
     * end.
     */
    private ObjectAnimator startTimerAnimation() {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", this.maxScale, this.minScale);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", this.maxScale, this.minScale);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this.circleView, scaleX, scaleY);
        scaleAnimator.setStartDelay(this.exhaleDelay);
        scaleAnimator.setDuration(this.exhaleDuration);
        scaleAnimator.setInterpolator(new LinearInterpolator());
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // The mirrorIcon test is reversed here, so the exhale always shows the opposite
                // icon to the inhale of the same round.
                AlternatingBreathingAnimation.this.imageSwitcher.setImageDrawable(ContextCompat.getDrawable(AlternatingBreathingAnimation.this.context, AlternatingBreathingAnimation.this.mirrorIcon ? R.drawable.icon_breathing_right : R.drawable.icon_breathing_left));
                AlternatingBreathingAnimation.this.titleSwitcher.setText(AlternatingBreathingAnimation.this.breathingModel.exhale);
                AlternatingBreathingAnimation.this.descriptionSwitcher.setText(AlternatingBreathingAnimation.this.breathingModel.exhaleDescription);
                AlternatingBreathingAnimation.this.exhaleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // stepIndex is only raised by the set's end listener after the round, so here it
                // still holds the current round; values 0 to 3 just clear the text, and 4 marks
                // the last round.
                if (AlternatingBreathingAnimation.this.stepIndex < 4) {
                    AlternatingBreathingAnimation.this.descriptionSwitcher.setText("");
                    return;
                }
                AlternatingBreathingAnimation.this.titleSwitcher.setVisibility(View.GONE);
                if (AlternatingBreathingAnimation.this.modeListener != null) {
                    AlternatingBreathingAnimation.this.modeListener.onBreathingStop();
                }
                // Both casts of context below require it to be an Activity, and the dismiss
                // handler requires a BreathingAppActivity.
                final BreathingAppFinishedBottomSheet breathingAppFinishedBottomSheet = new BreathingAppFinishedBottomSheet(AlternatingBreathingAnimation.this.context, AlternatingBreathingAnimation.this.breathingModel.title);
                // The sheet is shown only while the activity is not finishing, but both listeners
                // below are attached either way.
                if (!((Activity) AlternatingBreathingAnimation.this.context).isFinishing()) {
                    breathingAppFinishedBottomSheet.show();
                }
                // Any dismissal, whether by the user or through the finish callback below, runs
                // the activity's back handling and so leaves the breathing screen.
                breathingAppFinishedBottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialogInterface) {
                        ((BreathingAppActivity) AlternatingBreathingAnimation.this.context).onBackPressed();
                    }
                });
                // The sheet's finish action only dismisses it; leaving the screen then happens
                // through the dismiss listener above.
                breathingAppFinishedBottomSheet.setFinishListener(new BreathingAppFinishedBottomSheet.OnFinishListener() {
                    @Override
                    public final void onFinished() {
                        breathingAppFinishedBottomSheet.dismiss();
                    }
                });
            }
        });
        return scaleAnimator;
    }

    /**
     * Inhale step: grows circleView from minScale to maxScale. Only cycle 0 waits initialDelay (1000
     * ms); later cycles wait inhaleDelay (100 ms).
     */
    private ObjectAnimator createInhaleAnimator() {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", this.minScale, this.maxScale);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", this.minScale, this.maxScale);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this.circleView, scaleX, scaleY);
        scaleAnimator.setDuration(this.inhaleDuration);
        scaleAnimator.setStartDelay(this.stepIndex == 0 ? this.initialDelay : this.inhaleDelay);
        scaleAnimator.setInterpolator(new LinearInterpolator());
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // Round 0 keeps the icon set in setupSwitchers, so no icon slide happens at the
                // start of the first breath.
                if (AlternatingBreathingAnimation.this.stepIndex != 0) {
                    AlternatingBreathingAnimation.this.imageSwitcher.setImageDrawable(ContextCompat.getDrawable(AlternatingBreathingAnimation.this.context, AlternatingBreathingAnimation.this.mirrorIcon ? R.drawable.icon_breathing_left : R.drawable.icon_breathing_right));
                }
                AlternatingBreathingAnimation.this.descriptionSwitcher.setText(AlternatingBreathingAnimation.this.breathingModel.inhaleDescription);
                AlternatingBreathingAnimation.this.circleView.setVisibility(View.VISIBLE);
                AlternatingBreathingAnimation.this.titleSwitcher.setText(AlternatingBreathingAnimation.this.breathingModel.inhale);
                AlternatingBreathingAnimation.this.inhaleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Blanks the inhale text when growth ends, leaving it empty through the short gap
                // before the exhale listener sets its own text.
                AlternatingBreathingAnimation.this.descriptionSwitcher.setText("");
            }
        });
        return scaleAnimator;
    }

    @Override
    public final void onCycleFinished() {
        startCountAnimation();
    }
}
