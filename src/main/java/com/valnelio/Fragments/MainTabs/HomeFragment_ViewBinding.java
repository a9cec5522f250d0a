package com.valnelio.Fragments.MainTabs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valnelio.R;

/**
 * Binds HomeFragment's views and click handlers to the given root view. The four View fields keep
 * the views that got click listeners.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;
    private View searchButtonView;
    private View reloadButtonView;
    private View addContactButtonView;
    private View closeButtonView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.a(source, R.id.homePageViewpager, "field 'viewPager'", ViewPager.class);
        target.parentView = Utils.a(source, R.id.parentView, "field 'parentView'", RelativeLayout.class);
        target.sliding_tabs = Utils.a(source, R.id.sliding_tabs, "field 'sliding_tabs'", TabLayout.class);
        // findRequiredView throws when the view is missing and puts the description string in the
        // message. The same view is then stored, typed, in searchButton.
        view = Utils.findRequiredView(source, R.id.search_button, "method 'searchClicked'");
        target.searchButton = Utils.c(view, R.id.search_button, "field 'searchButton'", TextView.class);
        searchButtonView = view;
        // The debouncing listener drops a click that arrives before the previous one is handled,
        // so a quick double tap calls searchClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.searchClicked(v);
            }
        });
        target.videoUploadProgressRelativeLayout = Utils.a(source, R.id.videoUploadProgressRelativeLayout, "field 'videoUploadProgressRelativeLayout'", RelativeLayout.class);
        target.videoUploadProgressTextView = Utils.a(source, R.id.videoUploadProgressTextView, "field 'videoUploadProgressTextView'", TextView.class);
        // Plain findViewById leaves videoProgressBar null when the layout has no such view, unlike
        // the required lookups around it.
        target.videoProgressBar = source.findViewById(R.id.videoProgressBar);
        target.videoProgressBarWrapper = Utils.a(source, R.id.videoProgressBarWrapper, "field 'videoProgressBarWrapper'", RelativeLayout.class);
        target.postProgressShareButton = Utils.a(source, R.id.postProgressShareButton, "field 'postProgressShareButton'", Button.class);
        target.uploadProgressThumbnail = Utils.a(source, R.id.uploadProgressThumbnail, "field 'uploadProgressThumbnail'", ImageView.class);
        target.uploadProgressVideoIcon = Utils.a(source, R.id.uploadProgressVideoIcon, "field 'uploadProgressVideoIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.closeVideoUploadProgressButton, "method 'closeVideoUploadProgressButton'");
        target.closeVideoUploadProgressButton = Utils.c(view, R.id.closeVideoUploadProgressButton, "field 'closeVideoUploadProgressButton'", ImageView.class);
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.closeVideoUploadProgressButton(v);
            }
        });
        target.videoCompressionProgressBar = Utils.a(source, R.id.videoCompressionProgressBar, "field 'videoCompressionProgressBar'", ProgressBar.class);
        target.noInternetLayoutContainer = Utils.a(source, R.id.noInternetLayoutContainer, "field 'noInternetLayoutContainer'", LinearLayout.class);
        target.fetchingProgressBar = Utils.a(source, R.id.fetchingProgressBar, "field 'fetchingProgressBar'", ProgressBar.class);
        target.tab_layout_wrapper = Utils.a(source, R.id.tab_layout_wrapper, "field 'tab_layout_wrapper'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.reloadButton, "method 'reloadButtonClickHandler'");
        target.reloadButton = Utils.c(view, R.id.reloadButton, "field 'reloadButton'", Button.class);
        reloadButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // reloadButtonClickHandler takes no argument, so the clicked view is not passed
                // on.
                target.reloadButtonClickHandler();
            }
        });
        // add_contact_button is bound only for its click. No field on the target holds it.
        view = Utils.findRequiredView(source, R.id.add_contact_button, "method 'addContactClicked'");
        addContactButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.addContactClicked(v);
            }
        });
    }

}
