/*
 * Binds the four views of OnboardingVideoFragment to its fields by id and wires the close button
 * to closeButtonClicked; unbind undoes both. Each lookup is required, so a layout missing any of
 * these ids fails at bind time with an exception naming the field or method.
 */
package com.valnelio.OnboardingVideos;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class OnboardingVideoFragment_ViewBinding implements Unbinder {
    private OnboardingVideoFragment target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View closeButtonView;

    public OnboardingVideoFragment_ViewBinding(final OnboardingVideoFragment target, View source) {
        this.target = target;

        View view;
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewpager'", ViewPager.class);
        target.dotView = Utils.findRequiredViewAsType(source, R.id.dotView, "field 'dotView'", LinearLayout.class);
        target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", RelativeLayout.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.closeButton, "method 'closeButtonClicked'");
        closeButtonView = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before the first one
        // has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.closeButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OnboardingVideoFragment target = this.target;
        // Bindings can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.dotView = null;
        target.parentView = null;
        target.progressView = null;

        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
