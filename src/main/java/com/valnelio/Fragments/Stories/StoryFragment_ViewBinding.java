/*
 * ButterKnife binding for StoryFragment. The constructor assigns each view field on the target and
 * attaches debounced click listeners that call the target's handlers: retryStory, follow,
 * reactionButtonClickHandler, shareButtonImageClicked and postCommentButtonClickHandler. Views
 * with listeners are kept here so unbind can detach them. unbind nulls every field it set and can
 * run only once.
 */
package com.valnelio.Fragments.Stories;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.valnelio.R;

import jp.shts.android.storiesprogressview.StoriesProgressView;

public class StoryFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, where it doubles as the already-unbound flag.
     */
    private StoryFragment target;

    /**
     * These are kept only so unbind can remove their listeners. The share and comment buttons have
     * no field on the target.
     */
    private View retryStoryView;
    private View followButtonView;
    private View reactionsButtonView;
    private View shareButtonImageView;
    private View postCommentButtonView;

    public StoryFragment_ViewBinding(final StoryFragment target, View source) {
        this.target = target;

        // Optional lookups return null when the layout lacks the id, so StoryFragment must
        // tolerate these fields being null.
        target.storyImage = Utils.findOptionalViewAsType(source, R.id.storyImage, "field 'storyImage'", SimpleDraweeView.class);
        target.storiesProgressView = Utils.findOptionalViewAsType(source, R.id.storyProgress, "field 'storiesProgressView'", StoriesProgressView.class);
        target.storyFragmentContainer = Utils.findOptionalViewAsType(source, R.id.storyFragmentContainer, "field 'storyFragmentContainer'", RelativeLayout.class);
        target.storyUserImage = Utils.findOptionalViewAsType(source, R.id.storyUserImage, "field 'storyUserImage'", SimpleDraweeView.class);
        target.verifiedUserIcon = Utils.findOptionalViewAsType(source, R.id.verifiedUserIcon, "field 'verifiedUserIcon'", ImageView.class);
        target.userNameTextView = Utils.findOptionalViewAsType(source, R.id.userNameTextView, "field 'userNameTextView'", TextView.class);
        target.exoPlayerVideoView = Utils.findOptionalViewAsType(source, R.id.exoPlayerVideoView, "field 'exoPlayerVideoView'", PlayerView.class);
        target.storyLoader = Utils.findOptionalViewAsType(source, R.id.storyLoader, "field 'storyLoader'", ProgressBar.class);
        // A required view throws if it is missing. The same view is then cast for the field and
        // reused for the click listener.
        View view = Utils.findRequiredView(source, R.id.retry_story, "field 'retryStory' and method 'retryStory'");
        target.retryStory = Utils.castView(view, R.id.retry_story, "field 'retryStory'", TextView.class);
        retryStoryView = view;
        // DebouncingOnClickListener drops repeat clicks posted within the same frame, so a double
        // tap triggers one retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.retryStory();
            }
        });
        target.storyCommentBox = Utils.findOptionalViewAsType(source, R.id.post_comment_box, "field 'storyCommentBox'", TextView.class);
        target.postCreatedAtTextView = Utils.findOptionalViewAsType(source, R.id.postCreatedAtTextView, "field 'postCreatedAtTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.follow_button, "method 'follow'");
        target.followButton = Utils.castView(view, R.id.follow_button, "field 'followButton'", TextView.class);
        followButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.follow();
            }
        });
        // A required view that has no click handler.
        target.followedView = Utils.findRequiredViewAsType(source, R.id.followed_view, "field 'followedView'", TextView.class);

        view = Utils.findRequiredView(source, R.id.reactionsButton, "field 'reactionsButton' and method 'reactionButtonClickHandler'");
        target.reactionsButton = Utils.castView(view, R.id.reactionsButton, "field 'reactionsButton'", ImageView.class);
        reactionsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.reactionButtonClickHandler();
            }
        });
        // The share button is bound only for its click. The target gets no field for it.
        view = Utils.findRequiredView(source, R.id.share_button_image, "method 'shareButtonImageClicked'");
        shareButtonImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.shareButtonImageClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.post_comment_button, "method 'postCommentButtonClickHandler'");
        postCommentButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.postCommentButtonClickHandler();
            }
        });
    }

    @Override
    public void unbind() {
        StoryFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.storyImage = null;
        target.storiesProgressView = null;
        target.storyFragmentContainer = null;
        target.storyUserImage = null;
        target.verifiedUserIcon = null;
        target.userNameTextView = null;
        target.exoPlayerVideoView = null;
        target.storyLoader = null;
        target.retryStory = null;
        target.storyCommentBox = null;
        target.postCreatedAtTextView = null;
        target.followButton = null;
        target.followedView = null;
        target.reactionsButton = null;

        // The anonymous listeners capture the fragment, so removing them stops the views from
        // keeping it reachable.
        retryStoryView.setOnClickListener(null);
        retryStoryView = null;
        followButtonView.setOnClickListener(null);
        followButtonView = null;
        reactionsButtonView.setOnClickListener(null);
        reactionsButtonView = null;
        shareButtonImageView.setOnClickListener(null);
        shareButtonImageView = null;
        postCommentButtonView.setOnClickListener(null);
        postCommentButtonView = null;
    }
}
