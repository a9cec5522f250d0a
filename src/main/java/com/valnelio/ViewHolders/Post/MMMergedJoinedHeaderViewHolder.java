/*
 * Draws the header row of a merged activity item: the acting user's thumbnail and a two-line title
 * made of the item label and the time elapsed since the item's timestamp. bindFeedItem handles
 * UserListItem and TempleListItem identically and stores the item only for those two types. Any
 * other type leaves the views and the stored item as they were. Tapping the thumbnail opens the
 * stored item's user profile, which depends on an earlier bind with one of the two types.
 */
package com.valnelio.ViewHolders.Post;

import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Models.HttpModels.ActivityItem;
import com.valnelio.Models.HttpModels.TempleListItem;
import com.valnelio.Models.HttpModels.UserListItem;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.FrescoHelper;

public class MMMergedJoinedHeaderViewHolder extends PostBaseViewHolder {
    @BindView(R.id.profile_image_view) SimpleDraweeView profileImageView;
    @BindView(R.id.title_text_view) TextView titleTextView;
    /**
     * Set only when bindFeedItem receives a UserListItem or a TempleListItem; openUserProfile
     * reads it.
     */
    private ActivityItem feedItem;

    public MMMergedJoinedHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick
    public void openUserProfile() {
        // Uses the item's single user, not the listed users or temples, so both item types open
        // the same actor's profile.
        ActivityNavigator.openUserProfile(getActivityContext(), (feedItem.getUser()).getId(), (feedItem.getUser()).getName());
    }

    public final void bindFeedItem(ActivityItem feedItem) {
        // The time is measured against the current moment at bind time with minute resolution; a
        // timestamp three minutes old yields a phrase such as "3 minutes ago". The phrase does not
        // update until the next bind.
        String elapsedTime = (String) DateUtils.getRelativeTimeSpanString(feedItem.getTimestamp(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
        if (feedItem instanceof UserListItem) {
            this.feedItem = feedItem;

            String profileImageUrl = (feedItem.getUser()).getImageUrl();
            int size = 64;
            profileImageView.setController(FrescoHelper.loadThumbnail(Uri.parse(profileImageUrl), size, size, profileImageView));

            // User name in bold; the elapsed time on the second line is gray and smaller
            String header = (feedItem.getUser()).getName();
            // The title is the label, a newline, then the elapsed time, so the time starts at
            // label length + 1; a 10-character label with "5 minutes ago" puts the time at indices
            // 11 to 24.
            String text = feedItem.getLabel() + "\n" + elapsedTime.toString();
            SpannableStringBuilder ss = new SpannableStringBuilder(text);
            // The bold span runs from index 0 for as many characters as the user's name has, and
            // is laid over the start of the title text.
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, header.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The gray colour and the 0.8 size share exactly the same range, covering only the
            // time line.
            ss.setSpan(new ForegroundColorSpan(Color.GRAY),
                    feedItem.getLabel().length() + 1, feedItem.getLabel().length() + 1 + elapsedTime.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(0.8f),
                    feedItem.getLabel().length() + 1, feedItem.getLabel().length() + 1 + elapsedTime.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            titleTextView.setText(ss);
        }

        // Temple lists take their thumbnail and bold length from feedItem.getUser() as well, not
        // from any temple.
        if (feedItem instanceof TempleListItem) {
            this.feedItem = feedItem;

            String profileImageUrl = (feedItem.getUser()).getImageUrl();
            int size = 64;
            profileImageView.setController(FrescoHelper.loadThumbnail(Uri.parse(profileImageUrl), size, size, profileImageView));

            String header = (feedItem.getUser()).getName();
            String text = feedItem.getLabel() + "\n" + elapsedTime.toString();
            SpannableStringBuilder ss = new SpannableStringBuilder(text);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, header.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.GRAY),
                    feedItem.getLabel().length() + 1, feedItem.getLabel().length() + 1 + elapsedTime.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(0.8f),
                    feedItem.getLabel().length() + 1, feedItem.getLabel().length() + 1 + elapsedTime.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            titleTextView.setText(ss);
            titleTextView.setText(ss);
        }
    }
}
