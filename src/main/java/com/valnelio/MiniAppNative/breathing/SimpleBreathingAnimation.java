/*
 * Runs a breathing session in which the circle view grows on each inhale and shrinks on each
 * exhale. The left icon always marks inhaling and the right icon exhaling. The base animator's
 * cycle callback reaches onCycleFinished, which builds each round as a sequential AnimatorSet; the
 * set's end listener increments stepIndex and chains rounds until five have run. Between rounds
 * the exhale listener shows the hold text. After the last exhale it notifies the mode listener and
 * opens the finished bottom sheet, whose dismissal backs out of the activity.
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

public final class SimpleBreathingAnimation extends BreathingAnimator implements BreathingAnimator.CycleFinishListener {
    public SimpleBreathingAnimation(Context context, BreathMainModeFragment.ModeListener listener) {
        super(context, listener);
        // Makes the base class's cycle-finished callback call onCycleFinished here, which starts
        // the first round.
        setFinishListener(this);
    }

    public final void setupCircle() {
        this.initialDelay = 1000;
        this.inhaleDuration = 4000;
        this.exhaleDuration = 4000;
        this.exhaleDelay = 100;
        this.inhaleDelay = 100;
        // Both bars get the 100 ms pre-phase gap as their maximum, and each is hidden once its
        // phase begins.
        this.exhaleProgressBar.setMax(this.exhaleDelay);
        this.inhaleProgressBar.setMax(this.inhaleDelay);
        // Values are in milliseconds: (100 + 100 + 4000 + 4000) * 4 + 4000 + 100 + 4000 = 40900.
        // initialDelay is not included.
        setTotalDuration(((((this.inhaleDelay + this.exhaleDelay) + this.exhaleDuration) + this.inhaleDuration) * 4) + this.inhaleDuration + this.exhaleDelay + this.exhaleDuration);
    }

    @Override
    public final void setupSwitchers() {
        super.setupSwitchers();
        this.imageSwitcher.setVisibility(View.VISIBLE);
        // The view factory must exist before the first setImageDrawable, because the ImageSwitcher
        // builds its two image views from it.
        this.imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public final View makeView() {
                ImageView imageView = new ImageView(SimpleBreathingAnimation.this.context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                return imageView;
            }
        });
        Animation slideIn = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_down);
        Animation slideOut = AnimationUtils.loadAnimation(this.context, R.anim.slide_out_up);
        this.imageSwitcher.setInAnimation(slideIn);
        this.imageSwitcher.setOutAnimation(slideOut);
        // The left icon is also what every inhale shows, so the first inhale, which skips the icon
        // change at stepIndex 0, starts with the right picture already in place.
        this.imageSwitcher.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.icon_breathing_left));
    }

    /**
     * One round is an inhale followed by an exhale; the set's end listener raises stepIndex and
     * starts another round while it stays below 5, giving rounds 0 through 4.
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
                SimpleBreathingAnimation.this.stepIndex = SimpleBreathingAnimation.this.stepIndex + 1;
                // Example: the end of round 4 makes stepIndex 5, so the chain stops here and the
                // exhale listener has handled the session end.
                if (SimpleBreathingAnimation.this.stepIndex < 5) {
                    SimpleBreathingAnimation.this.startCountAnimation();
                }
            }
        });
    }

    /**
     * Exhale step: scales circleView from maxScale down to minScale over exhaleDuration, linearly,
     * after waiting exhaleDelay.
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
                // The exhale icon is always the right one, whatever the round.
                SimpleBreathingAnimation.this.imageSwitcher.setImageDrawable(ContextCompat.getDrawable(SimpleBreathingAnimation.this.context, R.drawable.icon_breathing_right));
                SimpleBreathingAnimation.this.titleSwitcher.setText(SimpleBreathingAnimation.this.breathingModel.exhale);
                SimpleBreathingAnimation.this.descriptionSwitcher.setText(SimpleBreathingAnimation.this.breathingModel.exhaleDescription);
                SimpleBreathingAnimation.this.exhaleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // stepIndex still holds the current round here because the set's end listener
                // raises it afterwards; rounds 0 to 3 show the hold text during the gap before the
                // next inhale.
                if (SimpleBreathingAnimation.this.stepIndex < 4) {
                    SimpleBreathingAnimation.this.titleSwitcher.setText(SimpleBreathingAnimation.this.breathingModel.hold);
                    SimpleBreathingAnimation.this.descriptionSwitcher.setText("");
                    return;
                }
                // Only round 4 reaches here: the mode listener is told the session stopped, then
                // the finished sheet is built with the model's title.
                if (SimpleBreathingAnimation.this.modeListener != null) {
                    SimpleBreathingAnimation.this.modeListener.onBreathingStop();
                }
                final BreathingAppFinishedBottomSheet breathingAppFinishedBottomSheet = new BreathingAppFinishedBottomSheet(SimpleBreathingAnimation.this.context, SimpleBreathingAnimation.this.breathingModel.title);
                // The cast needs the context to be an Activity; the sheet is skipped if it is
                // finishing, yet its listeners are still set.
                if (!((Activity) SimpleBreathingAnimation.this.context).isFinishing()) {
                    breathingAppFinishedBottomSheet.show();
                }
                // Every dismissal, including the one from the finish callback below, calls back on
                // the BreathingAppActivity and so leaves the screen.
                breathingAppFinishedBottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialogInterface) {
                        ((BreathingAppActivity) SimpleBreathingAnimation.this.context).onBackPressed();
                    }
                });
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
     * Inhale step: grows circleView linearly from minScale to maxScale over inhaleDuration.
     */
    private ObjectAnimator createInhaleAnimator() {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", this.minScale, this.maxScale);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", this.minScale, this.maxScale);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this.circleView, scaleX, scaleY);
        scaleAnimator.setDuration(this.inhaleDuration);
        // Example: round 0 waits 1000 ms before growing, and each later round waits 100 ms.
        scaleAnimator.setStartDelay(this.stepIndex == 0 ? this.initialDelay : this.inhaleDelay);
        scaleAnimator.setInterpolator(new LinearInterpolator());
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // On round 0 the icon from setupSwitchers is kept, so the switcher does not slide
                // at the start of the first breath.
                if (SimpleBreathingAnimation.this.stepIndex != 0) {
                    SimpleBreathingAnimation.this.imageSwitcher.setImageDrawable(ContextCompat.getDrawable(SimpleBreathingAnimation.this.context, R.drawable.icon_breathing_left));
                }
                SimpleBreathingAnimation.this.descriptionSwitcher.setText(SimpleBreathingAnimation.this.breathingModel.inhaleDescription);
                SimpleBreathingAnimation.this.circleView.setVisibility(View.VISIBLE);
                SimpleBreathingAnimation.this.titleSwitcher.setText(SimpleBreathingAnimation.this.breathingModel.inhale);
                SimpleBreathingAnimation.this.inhaleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Leaves the description blank between the end of growth and the exhale listener's
                // text.
                SimpleBreathingAnimation.this.descriptionSwitcher.setText("");
            }
        });
        return scaleAnimator;
    }

    @Override
    public final void onCycleFinished() {
        startCountAnimation();
    }
}
