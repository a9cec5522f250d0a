/*
 * Post holder for a video post that shows a thumbnail from the post's first attachment and routes
 * taps by screen. In the feed a tap opens the post detail, and on the detail screen it opens the
 * video itself. The thumbnail layout and the play icon each have their own click method, both
 * wired by MMYoutubeViewHolder_ViewBinding.
 */
package com.valnelio.ViewHolders.Post;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.Attachments;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.interaction.PostActionCallbacks;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.FrescoHelper;

public class MMYoutubeViewHolder extends PostBaseViewHolder {

  @BindView(R.id.videoPlayIcon)
  ImageView videoPlayIcon;
  @BindView(R.id.videoThumbnailPreviewLayout)
  RelativeLayout videoThumbnailPreviewLayout;
  @BindView(R.id.video_thumbnail_view)
  SimpleDraweeView videoThumbnailView;

  private Post post;
  private PostActionCallbacks callback;

  public MMYoutubeViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public final void bind(Post post) {
    this.post = post;
    // Made visible on every bind, so a recycled holder never keeps it hidden.
    videoThumbnailPreviewLayout.setVisibility(View.VISIBLE);
    if (isPostDetailScreen()) {
      videoThumbnailPreviewLayout.setVisibility(View.VISIBLE);
    }
    // Requires at least one attachment. When the first attachment has a thumbnail URL, it is
    // loaded at the full screen width and at a height of 300 dp converted to pixels; otherwise a
    // placeholder drawable is shown.
    if (((Attachments) post.getAttachments().get(0)).getThumbnail_url() != null) {
      videoThumbnailView.setController(FrescoHelper.loadThumbnail(Uri.parse(((Attachments) post.getAttachments().get(0)).getThumbnail_url()),
        AppUtils.getScreenDimension(getActivityContext(), "width"),
        AppUtils.dpToPixelsByXdpi(getActivityContext(), 300), videoThumbnailView));
    } else {
      videoThumbnailView.setImageDrawable(getActivityContext().getResources().getDrawable(R.drawable.no_article_thumbnail));
    }
  }

  public final void setCallback(PostActionCallbacks callback) {
    this.callback = callback;
  }

  @OnClick
  public void videoIconClicked() {
     // Unlike videoClicked, this path logs no analytics event.
     if (!isPostDetailScreen()) {
      ActivityNavigator.openPostDetail(getActivityContext(), post);
    } else {
      ActivityNavigator.openYoutubePost(getActivityContext(), post);
    }
  }

  /**
   * Routes taps the same way as the play icon, but a feed tap is also tracked. The cast assumes
   * the host is a ValneLioBaseActivity.
   */
  @OnClick
  public void videoClicked() {
    if (!isPostDetailScreen()) {
      ((ValneLioBaseActivity) getActivityContext()).trackTypeEvent(AnalyticsEvents.YOUTUBE_VIDEO_CLICKED);
      ActivityNavigator.openPostDetail(getActivityContext(), post);
    } else {
      ActivityNavigator.openYoutubePost(getActivityContext(), post);
    }
  }

}
