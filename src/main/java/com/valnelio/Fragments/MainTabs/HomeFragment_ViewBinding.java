/*
 * Binds the views of a HomeFragment layout to the fragment's fields and wires four click handlers,
 * then undoes all of it in unbind. The constructor looks each view up in the source view by
 * resource id. The required lookups throw when an id is missing, and the message names the field
 * or click method. Each click goes through a ButterKnife debouncing listener that forwards to a
 * method on the fragment. Each clicked view is also kept in a field of its own, so unbind can
 * detach its listener. unbind can succeed only once, because it clears target first.
 */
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

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here is how a second unbind is detected.
     */
    private HomeFragment target;
    /**
     * Views that carry click listeners are kept so unbind can remove those listeners even after
     * the fragment's own fields are cleared.
     */
    private View searchButtonView;
    private View reloadButtonView;
    private View addContactButtonView;
    private View closeButtonView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.homePageViewpager, "field 'viewPager'", ViewPager.class);
        target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", RelativeLayout.class);
        target.sliding_tabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'sliding_tabs'", TabLayout.class);
        // The search view is fetched as a plain View under the click method's name first, so a
        // missing id reports the click binding; it is then cast to TextView for the field.
        view = Utils.findRequiredView(source, R.id.search_button, "method 'searchClicked'");
        target.searchButton = Utils.castView(view, R.id.search_button, "field 'searchButton'", TextView.class);
        searchButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.searchClicked(v);
            }
        });
        target.videoUploadProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.videoUploadProgressRelativeLayout, "field 'videoUploadProgressRelativeLayout'", RelativeLayout.class);
        target.videoUploadProgressTextView = Utils.findRequiredViewAsType(source, R.id.videoUploadProgressTextView, "field 'videoUploadProgressTextView'", TextView.class);
        // Plain findViewById is used here, so unlike its neighbours this field is simply left null
        // when the layout has no view with that id, instead of throwing.
        target.videoProgressBar = source.findViewById(R.id.videoProgressBar);
        target.videoProgressBarWrapper = Utils.findRequiredViewAsType(source, R.id.videoProgressBarWrapper, "field 'videoProgressBarWrapper'", RelativeLayout.class);
        target.postProgressShareButton = Utils.findRequiredViewAsType(source, R.id.postProgressShareButton, "field 'postProgressShareButton'", Button.class);
        target.uploadProgressThumbnail = Utils.findRequiredViewAsType(source, R.id.uploadProgressThumbnail, "field 'uploadProgressThumbnail'", ImageView.class);
        target.uploadProgressVideoIcon = Utils.findRequiredViewAsType(source, R.id.uploadProgressVideoIcon, "field 'uploadProgressVideoIcon'", ImageView.class);
        // Same two-step lookup as the search button: found for the click method, then cast to
        // ImageView for the field.
        view = Utils.findRequiredView(source, R.id.closeVideoUploadProgressButton, "method 'closeVideoUploadProgressButton'");
        target.closeVideoUploadProgressButton = Utils.castView(view, R.id.closeVideoUploadProgressButton, "field 'closeVideoUploadProgressButton'", ImageView.class);
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.closeVideoUploadProgressButton(v);
            }
        });
        target.videoCompressionProgressBar = Utils.findRequiredViewAsType(source, R.id.videoCompressionProgressBar, "field 'videoCompressionProgressBar'", ProgressBar.class);
        target.noInternetLayoutContainer = Utils.findRequiredViewAsType(source, R.id.noInternetLayoutContainer, "field 'noInternetLayoutContainer'", LinearLayout.class);
        target.fetchingProgressBar = Utils.findRequiredViewAsType(source, R.id.fetchingProgressBar, "field 'fetchingProgressBar'", ProgressBar.class);
        target.tab_layout_wrapper = Utils.findRequiredViewAsType(source, R.id.tab_layout_wrapper, "field 'tab_layout_wrapper'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.reloadButton, "method 'reloadButtonClickHandler'");
        target.reloadButton = Utils.castView(view, R.id.reloadButton, "field 'reloadButton'", Button.class);
        reloadButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.reloadButtonClickHandler();
            }
        });
        // The add-contact button gets only a click binding; no fragment field receives it, so
        // unbind has no field to clear for it, only its listener.
        view = Utils.findRequiredView(source, R.id.add_contact_button, "method 'addContactClicked'");
        addContactButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.addContactClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the bindings count as released even if a later step throws.
        this.target = null;

        target.viewPager = null;
        target.parentView = null;
        target.sliding_tabs = null;
        target.searchButton = null;
        target.videoUploadProgressRelativeLayout = null;
        target.videoUploadProgressTextView = null;
        target.videoProgressBar = null;
        target.videoProgressBarWrapper = null;
        target.postProgressShareButton = null;
        target.uploadProgressThumbnail = null;
        target.uploadProgressVideoIcon = null;
        target.closeVideoUploadProgressButton = null;
        target.videoCompressionProgressBar = null;
        target.noInternetLayoutContainer = null;
        target.fetchingProgressBar = null;
        target.tab_layout_wrapper = null;
        target.reloadButton = null;

        // The anonymous listeners capture the fragment, so removing them stops these views from
        // keeping the fragment reachable after unbind.
        searchButtonView.setOnClickListener(null);
        searchButtonView = null;
        reloadButtonView.setOnClickListener(null);
        reloadButtonView = null;
        addContactButtonView.setOnClickListener(null);
        addContactButtonView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
