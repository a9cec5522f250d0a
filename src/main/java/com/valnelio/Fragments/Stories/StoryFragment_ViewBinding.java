package com.valnelio.Fragments.Stories;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.valnelio.R;

import jp.shts.android.storiesprogressview.StoriesProgressView;

/**
 * Binds StoryFragment's views and click handlers. unbind undoes exactly what the constructor set
 * and may run only once.
 */
public class StoryFragment_ViewBinding implements Unbinder {
    private StoryFragment target;

    private View retryStoryView;
    private View followButtonView;
    private View reactionsButtonView;
    private View shareButtonImageView;
    private View postCommentButtonView;

    public StoryFragment_ViewBinding(final StoryFragment target, View source) {
        this.target = target;

        target.storyImage = b_2.b(source, R.id.storyImage, "field 'storyImage'", SimpleDraweeView.class);
        target.storiesProgressView = b_2.b(source, R.id.storyProgress, "field 'storiesProgressView'", StoriesProgressView.class);
        target.storyFragmentContainer = b_2.b(source, R.id.storyFragmentContainer, "field 'storyFragmentContainer'", RelativeLayout.class);
        target.storyUserImage = b_2.b(source, R.id.storyUserImage, "field 'storyUserImage'", SimpleDraweeView.class);
        target.verifiedUserIcon = b_2.b(source, R.id.verifiedUserIcon, "field 'verifiedUserIcon'", ImageView.class);
        target.userNameTextView = b_2.b(source, R.id.userNameTextView, "field 'userNameTextView'", TextView.class);
        target.exoPlayerVideoView = b_2.b(source, R.id.exoPlayerVideoView, "field 'exoPlayerVideoView'", PlayerView.class);
        target.storyLoader = b_2.b(source, R.id.storyLoader, "field 'storyLoader'", ProgressBar.class);
        // retry_story is both a field and a click target. The same view goes into retryStory and
        // is kept in retryStoryView, so unbind can detach its listener.
        View view = b_2.a(source, R.id.retry_story, "field 'retryStory' and method 'retryStory'");
        target.retryStory = b_2.c(view, R.id.retry_story, "field 'retryStory'", TextView.class);
        retryStoryView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public final void a(View v) {
                target.retryStory();
            }
        });
        target.storyCommentBox = b_2.b(source, R.id.post_comment_box, "field 'storyCommentBox'", TextView.class);
        target.postCreatedAtTextView = b_2.b(source, R.id.postCreatedAtTextView, "field 'postCreatedAtTextView'", TextView.class);
        // follow_button works like retry_story: it is stored as followButton and kept for listener
        // removal.
        view = b_2.a(source, R.id.follow_button, "method 'follow'");
        target.followButton = b_2.c(view, R.id.follow_button, "field 'followButton'", TextView.class);
        followButtonView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public final void a(View v) {
                target.follow();
            }
        });
        // followedView has no click handler, so unbind only clears the field.
        target.followedView = b_2.a(source, R.id.followed_view, "field 'followedView'", TextView.class);

        view = b_2.a(source, R.id.reactionsButton, "field 'reactionsButton' and method 'reactionButtonClickHandler'");
        target.reactionsButton = b_2.c(view, R.id.reactionsButton, "field 'reactionsButton'", ImageView.class);
        reactionsButtonView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public final void a(View v) {
                target.reactionButtonClickHandler();
            }
        });
        // share_button_image and post_comment_button get click handlers but no fields. Their views
        // are kept only so the listeners can be removed.
        view = b_2.a(source, R.id.share_button_image, "method 'shareButtonImageClicked'");
        shareButtonImageView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public final void a(View v) {
                target.shareButtonImageClicked();
            }
        });
        view = b_2.a(source, R.id.post_comment_button, "method 'postCommentButtonClickHandler'");
        postCommentButtonView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public final void a(View v) {
                target.postCommentButtonClickHandler();
            }
        });
    }

    /**
     * A second call throws IllegalStateException because target is cleared first.
     */
    @Override
    public void unbind() {
        StoryFragment target = this.target;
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

        // The anonymous listeners capture the fragment. Clearing them stops the views from keeping
        // it reachable after unbinding.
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
