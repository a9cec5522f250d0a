/*
 * Post view holder for one video item in a list. bind(i) reads the post at index i from the posts
 * list, clears every view, then fills in the thumbnail, sender, title, share count and relative
 * post time. A click on the video logs analytics and opens the post detail, and a click on the
 * profile image opens the sender's profile. Both click handlers use the post stored by the last
 * bind.
 */
package com.valnelio.ViewHolders;

import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.valnelio.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Adapters.VideoFeedAdapter;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Post;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoTagViewHolder extends PostBaseViewHolder {
  @BindView(R.id.videoImage)
  SimpleDraweeView videoImage;
  @BindView(R.id.userProfileImage)
  SimpleDraweeView userProfileImage;
  @BindView(R.id.userProfileName)
  TextView userProfileName;
  @BindView(R.id.videoTitle)
  TextView videoTitle;
  @BindView(R.id.videoShareCount)
  TextView videoShareCount;
  @BindView(R.id.videoPostTime)
  TextView videoPostTime;
  @BindView(R.id.videoPlayIcon)
  ImageView videoPlayIcon;
  private final VideoFeedAdapter.VideoActionListener listener;
  Post post;
  /**
   * The same list reference the caller passed in is kept, so bind sees later changes to its
   * contents.
   */
  private ArrayList<Object> posts;

  public VideoTagViewHolder(View itemView, ArrayList<Object> posts,
      VideoFeedAdapter.VideoActionListener listener) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    this.posts = posts;
    this.listener = listener;
  }

  public final void bind(int i) {
    // The list holds Objects, so the element at i must be a Post or this cast throws.
    post = (Post) posts.get(i);
    // Every view is reset first so nothing from an earlier bind of this reused holder remains,
    // e.g. an old title when this post has none.
    videoImage.setImageURI((Uri) null);
    userProfileImage.setImageURI((Uri) null);
    userProfileName.setText("");
    videoTitle.setVisibility(View.GONE);
    videoShareCount.setText("");
    videoPostTime.setText("");
    // post is already updated before this check. A post with no attachments therefore returns
    // early, leaving the views cleared while clicks use the new post.
    if (post.getAttachments() == null || post.getAttachments().size() <= 0) {
      return;
    }
    // Any failure while filling the views, such as a missing sender, is printed. The fields not
    // yet reached stay cleared.
    try {
      videoImage.setImageURI(
          Uri.parse(post.getAttachments().get(0).getThumbnail_url()));
      userProfileName.setText(post.getSender().getName());
      userProfileImage.setImageURI(Uri.parse(post.getSender().getImageUrl()));
      if (post.title != null && !post.title.isEmpty()) {
        videoTitle.setVisibility(View.VISIBLE);
        videoTitle.setText(post.title);
      } else {
        videoTitle.setVisibility(View.GONE);
      }
      // E.g. a shareCount of 12 shows "12 shares".
      videoShareCount.setText(post.shareCount + " shares");
      // The time is relative to the current clock, with the minute as the smallest unit, so a post
      // created 5 minutes ago shows text such as "5 minutes ago".
      videoPostTime.setText(
          DateUtils.getRelativeTimeSpanString(post.getCreatedAt(), System.currentTimeMillis(),
              DateUtils.MINUTE_IN_MILLIS));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @OnClick
  public void videoParentCLicked(View v) {
    /**
     * Analytics
     */
    HashMap<String, String> map = new HashMap<>();
    // tag1 to tag3 take the first three tag texts in order, and each missing position gets
    // "unknown", e.g. a post with two tags gets tag3 "unknown".
    map.put("POST_ID", String.valueOf(post.getId()));
    if (post.getTags().size() > 0) {
      map.put("tag1", post.getTags().get(0).text);
    } else {
      map.put("tag1", "unknown");
    }
    if (post.getTags().size() >= 2) {
      map.put("tag2", post.getTags().get(1).text);
    } else {
      map.put("tag2", "unknown");
    }
    if (post.getTags().size() >= 3) {
      map.put("tag3", post.getTags().get(2).text);
    } else {
      map.put("tag3", "unknown");
    }
    map.put("postType", post.getType());
    // The holder's adapter position at click time, as a string.
    map.put("index", "" + getAdapterPosition());
    /** Tab */
    map.put("from", "videtab");

    // The event goes to the activity or the application, whichever the clicked view's context is;
    // any other context logs nothing but still navigates.
    if (v.getContext() instanceof ValneLioBaseActivity) {
      ((ValneLioBaseActivity) v.getContext()).logEvent(AnalyticsEvents.VIDEO_POST_CLICKED, map);
    } else if (v.getContext() instanceof ValneLioApplication) {
      ((ValneLioApplication) v.getContext()).trackEvent(AnalyticsEvents.VIDEO_POST_CLICKED, map);
    }
    ActivityNavigator.openPostDetail(getActivityContext(), post);
  }

  @OnClick
  public void userProfileParentCLicked() {
    // Uses the sender of the last bound post.
    ActivityNavigator.openUserProfile(itemView.getContext(), post.getSender().getId(), post.getSender().getName());
  }
}
