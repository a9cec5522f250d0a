/*
 * Shows a section header above a featured post: a title, and a "see more" button that opens the
 * profile of the post's channel. For a repost, bind takes the repost title; otherwise it takes the
 * recommended title, falling back to the plain title. bindReason uses the post's reason instead
 * and always hides the button. Both store the post that the button handler reads.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.interaction.PostActionCallbacks;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;

public class MMFeaturedPostSectionHeaderViewHolder extends PostBaseViewHolder{


    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.see_more_button)
    TextView seeMoreButton;

    private Post post;
    private PostActionCallbacks listener;

    public MMFeaturedPostSectionHeaderViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void setListener(PostActionCallbacks listener) {
        this.listener = listener;
    }

    /**
     * Needs bind or bindReason first. Logging casts the context, so it must be a
     * ValneLioBaseActivity. Nothing happens when the post has no channel.
     */
    @OnClick(R.id.see_more_button)
    public void openChannelPage() {
        if (post.getChannel() != null) {
            ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.SEE_MORE_CHANNEL_CLICKED, new HashMap<String, String>());
            ActivityNavigator.openUserProfile(getActivityContext(), post.getChannel().getId(), post.getChannel().getName());
        }
    }


    public void bind(Post post) {

        this.post = post;
        // Cleared first, so a reused holder does not keep an older title when every title source
        // is null.
        titleTextView.setText(null);
        if (post.getChannel() != null) {
            // The button shows only when there is a channel to open, which matches the null check
            // in openChannelPage.
            seeMoreButton.setVisibility(View.VISIBLE);
        } else {
            seeMoreButton.setVisibility(View.GONE);
        }

        if (post.isRepost()) {
            if (post.getRepostTitle() != null) {
                titleTextView.setText(post.getRepostTitle());
            }
        } else {
            bindRecommendedTitle();
        }
    }

    /**
     * An empty recommended title counts as missing, but an empty plain title is still set.
     */
    private void bindRecommendedTitle() {
        String recommendTitle = post.getRecommendedPostTitle();
        if (recommendTitle != null && !recommendTitle.isEmpty()) {
            titleTextView.setText(recommendTitle);
        } else {
            if (post.getTitle() != null) {
                titleTextView.setText(post.getTitle());
            }
        }
    }

    public void bindReason(Post post) {

        this.post = post;

        if (post.getReason() != null && !post.getReason().isEmpty()) {
            titleTextView.setText(post.getReason());
        }
        seeMoreButton.setVisibility(View.GONE);
    }
}
