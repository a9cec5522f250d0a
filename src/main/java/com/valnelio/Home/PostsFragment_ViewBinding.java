/*
 * Binds PostsFragment's view fields and click handlers from an inflated layout and removes the
 * handlers on unbind. Each click goes through a DebouncingOnClickListener, which ignores rapid
 * repeat taps, and then calls a method on the fragment. Five views get click handlers.
 * reloadButton, seeNewButton and offlineBar are also stored as fields, while goPremiumBtn and
 * closeBubble are kept only here so unbind can detach them.
 */
package com.valnelio.Home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class PostsFragment_ViewBinding implements Unbinder {
    private PostsFragment target;

    /**
     * One reference per clickable view, kept so unbind can remove its listener.
     */
    private View reloadButtonView;

    private View seeNewButtonView;

    private View closeBubbleView;

    private View goPremiumButtonView;

    private View offlineBarView;

    /**
     * Every lookup is a required one and throws, naming the quoted field or method, when the
     * layout has no view with that id or the view has the wrong type.
     */
    public PostsFragment_ViewBinding(final PostsFragment target, View source) {
        this.target = target;

        View view;
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.fetchingProgressBar = Utils.findRequiredViewAsType(source, R.id.fetchingProgressBar, "field 'fetchingProgressBar'", ProgressBar.class);
        // The view is fetched once as a plain View for the listener and then cast to Button for
        // the field; seeNewButton and offlineBar are bound the same way.
        view = Utils.findRequiredView(source, R.id.reloadButton, "method 'reloadButtonClickHandler'");
        target.reloadButton = Utils.castView(view, R.id.reloadButton, "field 'reloadButton'", Button.class);
        this.reloadButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.reloadButtonClickHandler();
            }
        });
        target.postsListRecyclerView = Utils.findRequiredViewAsType(source, R.id.posts_list_recycler_view, "field 'postsListRecyclerView'", RecyclerView.class);
        target.noInternetLayoutContainer = Utils.findRequiredViewAsType(source, R.id.noInternetLayoutContainer, "field 'noInternetLayoutContainer'", LinearLayout.class);
        target.scrollToTopView = Utils.findRequiredViewAsType(source, R.id.scrollToTopView, "field 'scrollToTopView'", RelativeLayout.class);
        target.noPostView = Utils.findRequiredViewAsType(source, R.id.noPostView, "field 'noPostView'", RelativeLayout.class);
        target.emptyViewImage = Utils.findRequiredViewAsType(source, R.id.emptyViewImage, "field 'emptyViewImage'", ImageView.class);
        target.noItemButtonView = Utils.findRequiredViewAsType(source, R.id.noItemButtonView, "field 'noItemButtonView'", RelativeLayout.class);
        target.noItemButtonTextView = Utils.findRequiredViewAsType(source, R.id.noItemButtonTextView, "field 'noItemButtonTextView'", TextView.class);
        target.emptyViewSubTextView = Utils.findRequiredViewAsType(source, R.id.emptyViewSubTextView, "field 'emptyViewSubTextView'", TextView.class);
        // The description names both the field and the method, because this one id backs both.
        view = Utils.findRequiredView(source, R.id.see_new_button, "field 'seeNewButton' and method 'seeNewButtonClickHandler'");
        target.seeNewButton = Utils.castView(view, R.id.see_new_button, "field 'seeNewButton'", TextView.class);
        this.seeNewButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.seeNewButtonClickHandler();
            }
        });
        target.noPostsMsgTextview = Utils.findRequiredViewAsType(source, R.id.noPostsMsgTextview, "field 'noPostsMsgTextview'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.emptyViewTextView = Utils.findRequiredViewAsType(source, R.id.emptyViewTextView, "field 'emptyViewTextView'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.offline_bar, "method 'clickedOfflineBar'");
        target.offlineBar = Utils.castView(view, R.id.offline_bar, "field 'offlineBar'", RelativeLayout.class);
        this.offlineBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.clickedOfflineBar();
            }
        });
        // Both are bound as plain Views, with no type check.
        target.bannerAdViewInPostFrag = Utils.findRequiredView(source, R.id.bottom_banner_ad, "field 'bannerAdViewInPostFrag'");
        target.removeAdView = Utils.findRequiredView(source, R.id.remove_ad_view, "field 'removeAdView'");
        target.trendingBubbleLayout = Utils.findRequiredViewAsType(source, R.id.trendingBubbleLayout, "field 'trendingBubbleLayout'", ConstraintLayout.class);
        // goPremiumBtn and closeBubble have no field on the fragment; only their click handlers
        // are wired.
        view = Utils.findRequiredView(source, R.id.goPremiumBtn, "method 'goPremiumButtonClicked'");
        this.goPremiumButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.goPremiumButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.closeBubble, "method 'trendingBubbleClosed'");
        this.closeBubbleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.trendingBubbleClosed();
            }
        });
    }

    /**
     * A second call throws IllegalStateException because target is nulled first. Each of the five
     * stored views loses its listener and its reference, so clicks no longer reach the fragment;
     * the fragment's own fields are left untouched.
     */
    @Override
    public void unbind() {

        PostsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.reloadButtonView.setOnClickListener(null);
        this.reloadButtonView = null;

        this.seeNewButtonView.setOnClickListener(null);
        this.seeNewButtonView = null;

        this.offlineBarView.setOnClickListener(null);
        this.offlineBarView = null;

        this.goPremiumButtonView.setOnClickListener(null);
        this.goPremiumButtonView = null;
        this.closeBubbleView.setOnClickListener(null);
        this.closeBubbleView = null;
    }
}
