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

    private View closeButtonView;

    public OnboardingVideoFragment_ViewBinding(final OnboardingVideoFragment target, View source) {
        this.target = target;

        View view;
        target.viewpager = Utils.a(source, R.id.viewPager, "field 'viewpager'", ViewPager.class);
        target.dotView = Utils.a(source, R.id.dotView, "field 'dotView'", LinearLayout.class);
        target.parentView = Utils.a(source, R.id.parentView, "field 'parentView'", RelativeLayout.class);
        target.progressView = Utils.a(source, R.id.progressView, "field 'progressView'", RelativeLayout.class);
        view = Utils.a(source, R.id.closeButton, "method 'closeButtonClicked'");
        closeButtonView = view;
        // The debouncing listener collapses rapid repeated taps into a single closeButtonClicked
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.closeButtonClicked();
            }
        });
    }
}
