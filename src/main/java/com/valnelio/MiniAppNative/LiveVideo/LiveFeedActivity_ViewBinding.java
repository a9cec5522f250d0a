/*
 * Connects the live-feed screen's views to fields of LiveFeedActivity and routes three click
 * targets, the send text, the open-comment view and the share button, to the activity's handlers.
 * Every field except horizontalDividerView is looked up as required, so a missing id or wrong view
 * type fails during binding. horizontalDividerView uses a plain findViewById and stays null when
 * the layout lacks it. unbind clears every bound field, removes the three listeners, and may run
 * only once.
 */
package com.valnelio.MiniAppNative.LiveVideo;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.valnelio.CustomViews.FLoatingAnimation.FloatingLayout;
import com.valnelio.R;

public class LiveFeedActivity_ViewBinding implements Unbinder {
    private LiveFeedActivity target;
    /**
     * These three views are kept only so that unbind can detach their click listeners; the
     * activity's fields are cleared separately.
     */
    private View commentSendView;
    private View openAddCommentView;
    private View shareButtonView;

    public LiveFeedActivity_ViewBinding(final LiveFeedActivity target, View source) {
        this.target = target;

        target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", RelativeLayout.class);
        target.commentProgressBarView = Utils.findRequiredViewAsType(source, R.id.commentProgressBarView, "field 'commentProgressBarView'", ProgressBar.class);
        target.liveParentView = Utils.findRequiredViewAsType(source, R.id.liveParentView, "field 'liveParentView'", RelativeLayout.class);
        target.exoPlayerVideoView = Utils.findRequiredViewAsType(source, R.id.exoPlayerVideoView, "field 'exoPlayerVideoView'", SimpleExoPlayerView.class);
        target.belowVideoParentView = Utils.findRequiredViewAsType(source, R.id.belowVideoParentView, "field 'belowVideoParentView'", RelativeLayout.class);
        target.controllerButtonParentView = Utils.findRequiredViewAsType(source, R.id.controllerButtonParentView, "field 'controllerButtonParentView'", LinearLayout.class);
        // The only optional lookup: findViewById returns null instead of throwing, so activity
        // code must allow this field to be null.
        target.horizontalDividerView = source.findViewById(R.id.horizontalDividerView);
        target.loaderView = Utils.findRequiredViewAsType(source, R.id.loaderView, "field 'loaderView'", RelativeLayout.class);
        target.addCommentEdiTextView = Utils.findRequiredViewAsType(source, R.id.addCommentEdiTextView, "field 'addCommentEdiTextView'", EditText.class);
        target.addCommentProgressBar = Utils.findRequiredViewAsType(source, R.id.addCommentProgressBar, "field 'addCommentProgressBar'", ProgressBar.class);
        target.bottomReactionView = Utils.findRequiredViewAsType(source, R.id.bottomReactionView, "field 'bottomReactionView'", HorizontalScrollView.class);
        target.bottomAddCommentView = Utils.findRequiredViewAsType(source, R.id.bottomAddCommentView, "field 'bottomAddCommentView'", RelativeLayout.class);

        View view;
        // The description names the handler, so the error raised for a missing view says which
        // binding failed.
        view = Utils.findRequiredView(source, R.id.commentSendTextView, "method 'commentSendClicked'");
        target.commentSendTextView = Utils.castView(view, R.id.commentSendTextView, "field 'commentSendTextView'", TextView.class);
        commentSendView = view;
        // Debounced, so a quick double tap calls commentSendClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.commentSendClicked();
            }
        });
        target.reactionsHorizontalView = Utils.findRequiredViewAsType(source, R.id.reactionsHorizontalView, "field 'reactionsHorizontalView'", LinearLayout.class);
        target.commentListViewPager = Utils.findRequiredViewAsType(source, R.id.commentListViewPager, "field 'commentListViewPager'", ViewPager.class);
        target.commentParentView = Utils.findRequiredViewAsType(source, R.id.commentParentView, "field 'commentParentView'", RelativeLayout.class);
        target.liveCommentsTextLinearLayout = Utils.findRequiredViewAsType(source, R.id.liveCommentsTextLinearLayout, "field 'liveCommentsTextLinearLayout'", LinearLayout.class);
        target.floatingLayout = Utils.findRequiredViewAsType(source, R.id.floatingLayout, "field 'floatingLayout'", FloatingLayout.class);
        view = Utils.findRequiredView(source, R.id.openAddCommentView, "method 'showAddCommentClicked'");
        target.openAddCommentView = Utils.castView(view, R.id.openAddCommentView, "field 'openAddCommentView'", TextView.class);
        openAddCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.showAddCommentClicked();
            }
        });
        target.youtubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtubePlayerView, "field 'youtubePlayerView'", RelativeLayout.class);
        target.videoDesIcon = Utils.findRequiredViewAsType(source, R.id.videoDesIcon, "field 'videoDesIcon'", SimpleDraweeView.class);
        target.videoDesTitleView = Utils.findRequiredViewAsType(source, R.id.videoDesTitleView, "field 'videoDesTitleView'", TextView.class);
        target.videoDesAnimatedView = Utils.findRequiredViewAsType(source, R.id.videoDesAnimatedView, "field 'videoDesAnimatedView'", TextView.class);
        target.videoDesMinorView = Utils.findRequiredViewAsType(source, R.id.videoDesMinorView, "field 'videoDesMinorView'", RelativeLayout.class);

        // The share button is not stored on the activity; only its click is bound.
        view = Utils.findRequiredView(source, R.id.shareButtonView, "method 'shareButtonClicked'");
        shareButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.shareButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LiveFeedActivity target = this.target;
        // A second call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity's view fields are null, so activity code that runs later
        // must not use them.
        target.parentView = null;
        target.commentProgressBarView = null;
        target.liveParentView = null;
        target.exoPlayerVideoView = null;
        target.belowVideoParentView = null;
        target.controllerButtonParentView = null;
        target.horizontalDividerView = null;
        target.loaderView = null;
        target.addCommentEdiTextView = null;
        target.addCommentProgressBar = null;
        target.bottomReactionView = null;
        target.bottomAddCommentView = null;
        target.commentSendTextView = null;
        target.reactionsHorizontalView = null;
        target.commentListViewPager = null;
        target.commentParentView = null;
        target.liveCommentsTextLinearLayout = null;
        target.floatingLayout = null;
        target.openAddCommentView = null;
        target.youtubePlayerView = null;
        target.videoDesIcon = null;
        target.videoDesTitleView = null;
        target.videoDesAnimatedView = null;
        target.videoDesMinorView = null;

        // The anonymous listeners capture the activity, so removing them keeps the views from
        // holding on to it.
        commentSendView.setOnClickListener(null);
        commentSendView = null;
        openAddCommentView.setOnClickListener(null);
        openAddCommentView = null;
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
    }
}
