/*
 * Shows a post's first four attachments as a grid of four images, each of which opens the post
 * when tapped. bindPost picks a preview URL for each attachment, preferring its thumbnail and
 * falling back to the full URL. It then loads the full images, or, when the data saver preference
 * is on, calls the fallback loader. Both loaders read those preview URLs and the cell size
 * computed in the constructor, so bindPost must run before either loader.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.valnelio.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.Post;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

public class MMPostQuadruplePhotos extends ImageViewerViewHolder {

  @BindView(R.id.quadruplePhoto1) SimpleDraweeView quadruplePhoto1;
  @BindView(R.id.quadruplePhoto2) SimpleDraweeView quadruplePhoto2;
  @BindView(R.id.quadruplePhoto3) SimpleDraweeView quadruplePhoto3;
  @BindView(R.id.quadruplePhoto4) SimpleDraweeView quadruplePhoto4;
  /**
   * Preview URL for each cell, set by bindPost and read by both loaders.
   */
  String thumbnailUrl1, thumbnailUrl2, thumbnailUrl3, thumbnailUrl4;
  private int photoWidth, photoHeight;

  public MMPostQuadruplePhotos(View postView) {
    super(postView);
    ButterKnife.bind(this, postView);
    // Sets each cell's progress-bar image to controllerBuilder from the superclass, which shows
    // while that cell loads.
    quadruplePhoto1.getHierarchy().setProgressBarImage(controllerBuilder);
    quadruplePhoto2.getHierarchy().setProgressBarImage(controllerBuilder);
    quadruplePhoto3.getHierarchy().setProgressBarImage(controllerBuilder);
    quadruplePhoto4.getHierarchy().setProgressBarImage(controllerBuilder);

    // Each cell is half the screen width wide and half the thumbnail size high. On a screen 1080
    // pixels wide with a thumbnail size of 600, each cell is 540 by 300; integer division drops
    // any odd pixel.
    photoWidth = AppUtils.getScreenDimension(getActivityContext(), "width") / 2;
    photoHeight = getThumbnailSize() / 2;

  }

  /**
   * All four cells share this handler and the view argument is not read, so a tap on any cell logs
   * the same event and opens the whole post.
   */
  @OnClick public void imageClickHandler(View view) {
    ((ValneLioBaseActivity)getActivityContext()).trackTypeEvent(AnalyticsEvents.QUADRAPLE_PHOTO_CLICKED);
    openPost();
  }

  @Override public final void bindPost(Post post) {
    this.post = post;
    // Requires at least four attachments, or get throws IndexOutOfBoundsException. If any of the
    // four has a null URL, nothing is loaded.
    if (post.getAttachments().get(0).getUrl() != null
        && post.getAttachments().get(1).getUrl() != null
        && post.getAttachments().get(2).getUrl() != null
        && post.getAttachments().get(3).getUrl() != null) {
      if (post.getAttachments().get(0).getThumbnail_url() != null) {
        thumbnailUrl1 = post.getAttachments().get(0).getThumbnail_url();
      } else {
        thumbnailUrl1 = post.getAttachments().get(0).getUrl();
      }
      if (post.getAttachments().get(1).getThumbnail_url() != null) {
        thumbnailUrl2 = post.getAttachments().get(1).getThumbnail_url();
      } else {
        thumbnailUrl2 = post.getAttachments().get(1).getUrl();
      }
      if (post.getAttachments().get(2).getThumbnail_url() != null) {
        thumbnailUrl3 = post.getAttachments().get(2).getThumbnail_url();
      } else {
        thumbnailUrl3 = post.getAttachments().get(2).getUrl();
      }

      if (post.getAttachments().get(3).getThumbnail_url() != null) {
        thumbnailUrl4 = post.getAttachments().get(3).getThumbnail_url();
      } else {
        thumbnailUrl4 = post.getAttachments().get(3).getUrl();
      }
      // The data saver preference decides which of the two loaders below runs.
      boolean isDataSaverEnable = AppUtils.getBooleanPref(getActivityContext(),
          "dataSaverEnabled");
      if (isDataSaverEnable) {
        onRetryRequested();
      } else {
        onFullImageRequested();
      }
    }
  }

  /**
   * Loads all four cells through loadImageWithPreview, passing each cell's preview URL and full
   * URL at the cell size.
   */
  @Override public final void onFullImageRequested() {
    loadImageWithPreview(thumbnailUrl1, post.getAttachments().get(0).getUrl(), quadruplePhoto1,
        photoWidth, photoHeight);
    loadImageWithPreview(thumbnailUrl2, post.getAttachments().get(1).getUrl(), quadruplePhoto2,
        photoWidth, photoHeight);
    loadImageWithPreview(thumbnailUrl3, post.getAttachments().get(2).getUrl(), quadruplePhoto3,
        photoWidth, photoHeight);
    loadImageWithPreview(thumbnailUrl4, post.getAttachments().get(3).getUrl(), quadruplePhoto4,
        photoWidth, photoHeight);
  }

  /**
   * Loads the same four cells through loadImageOrFallback instead; it reads only stored fields and
   * the post, so it can be called again after bindPost.
   */
  @Override public final void onRetryRequested() {
    loadImageOrFallback(thumbnailUrl1, post.getAttachments().get(0).getUrl(), quadruplePhoto1,
        photoWidth, photoHeight);
    loadImageOrFallback(thumbnailUrl2, post.getAttachments().get(1).getUrl(), quadruplePhoto2,
        photoWidth, photoHeight);
    loadImageOrFallback(thumbnailUrl3, post.getAttachments().get(2).getUrl(), quadruplePhoto3,
        photoWidth, photoHeight);
    loadImageOrFallback(thumbnailUrl4, post.getAttachments().get(3).getUrl(), quadruplePhoto4,
        photoWidth, photoHeight);
  }
}
