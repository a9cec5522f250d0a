/*
 * Shows a post's first attachment as a single image sized from its metadata. For a hidden post it
 * instead shows a blacked-out image with a title and a notice, and a phrase inside the notice
 * opens the guidelines page. bindPost stores the post and the preview URL, then chooses between
 * the full loader and the data-saver loader. Both loaders apply the same layout size and scale
 * type, but only the full loader requests the full-resolution image through FrescoHelper. A tap
 * opens the post unless it is hidden, and logs an analytics event either way.
 */
package com.valnelio.ViewHolders.Post;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.AttachmentMetadata;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.DeepLinkRouter;
import com.valnelio.util.FrescoHelper;
import com.valnelio.util.UiUtils;

public class MMPostSinglePhotoViewHolder extends ImageViewerViewHolder {

  /**
   * Preview URL for the first attachment: its thumbnail when present, otherwise the full URL. It
   * is set in bindPost and read by both loaders.
   */
  String thumbnailUrl;

  @BindView(R.id.mm_post_image_content_image_view) SimpleDraweeView imageContentView;
  @BindView(R.id.singleImageParentView) RelativeLayout singleImageParentView;
  @BindView(R.id.hiddentPostTextParentView) RelativeLayout hiddentPostTextParentView;
  @BindView(R.id.hiddenPostTextView) TextView hiddenPostTextView;
  @BindView(R.id.hiddentPostTitleText) TextView hiddentPostTitleText;


  public MMPostSinglePhotoViewHolder(View postView) {
    super(postView);
    ButterKnife.bind(this, postView);
    imageContentView.getHierarchy().setProgressBarImage(controllerBuilder);
  }

  /**
   * The event is tracked even for hidden posts, where the tap otherwise does nothing.
   */
  @OnClick public void imageClickHandler() {
    if (!post.isHidden()) {
      openPost();
    }
    ((ValneLioBaseActivity) getActivityContext()).trackTypeEvent(AnalyticsEvents.SINGLE_PHOTO_CLICKED);
  }

  @Override public final void bindPost(Post post) {
    this.post = post;
    // The notice is hidden for normal posts, so a reused holder that last showed a hidden post
    // does not keep the notice.
    if (!post.isHidden()) {
      hiddentPostTextParentView.setVisibility(View.GONE);
      // If the first attachment has a null URL, nothing is loaded, and the image view keeps
      // whatever it showed before.
      if (post.getAttachments().get(0).getUrl() != null) {
        if (post.getAttachments().get(0).getThumbnail_url() != null) {
          thumbnailUrl = post.getAttachments().get(0).getThumbnail_url();
        } else {
          thumbnailUrl = post.getAttachments().get(0).getUrl();
        }
        try {
          // The full image loads here if it is already cached. Otherwise, or if the cache lookup
          // throws, the data saver setting picks which loader runs.
          if (AppUtils.fetchCachedBitmap(getActivityContext(), post.getAttachments().get(0).getUrl()) != null) {
            onFullImageRequested();
          } else if (AppUtils.getBooleanPref(getActivityContext(), "dataSaverEnabled")) {
            onRetryRequested();
          } else {
            onFullImageRequested();
          }
        } catch (Exception e) {
          boolean isDataSaverEnable = AppUtils.getBooleanPref(getActivityContext(),
              "dataSaverEnabled");
          if (isDataSaverEnable) {
            onRetryRequested();
          } else {
            onFullImageRequested();
          }
          e.printStackTrace();
        }
      }
    } else {
      hiddentPostTextParentView.setVisibility(View.VISIBLE);
      showHiddenPost();
    }
  }

  /**
   * For a hidden post, the subtitle text is shown with one clickable phrase, found by searching
   * the subtitle for the click-text string.
   */
  private void showHiddenPost(){
    // LinkMovementMethod is needed for the ClickableSpan below to receive taps.
    hiddenPostTextView.setMovementMethod(LinkMovementMethod.getInstance());
    String title = itemView.getContext().getString(R.string.hiddenPostTextTitle);
    String desc = itemView.getContext().getString(R.string.hiddenPostTextSubTitle);
    String text = itemView.getContext().getString(R.string.hiddenPostTextClickText);
    // The click text must appear inside the subtitle in every language; start and end mark its
    // first occurrence. For a 10-character phrase found at index 25, the span covers 25 to 35.
    int start = desc.indexOf(text);
    int end = start + text.length();

    SpannableString ss = SpannableString.valueOf(desc);

    ///////// CLickable text span
    ClickableSpan clickSpan = new ClickableSpan() {
      // Builds the guidelines deep link with the stored language preference inserted as a path
      // segment, and hands it to DeepLinkRouter.
      @Override public final void onClick(View view) {
        String language = AppUtils.getStringPref(itemView.getContext(), "language");
        DeepLinkRouter router = new DeepLinkRouter(itemView.getContext());
        String deepLink = "valnelio-web://https://apps.devotionapp.example/" + language + "/guidelines/";
        router.route(deepLink);
      }
    };

    //////// Assign Clickable Span
    ss.setSpan(clickSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);


    hiddenPostTextView.setText(ss);
    hiddentPostTitleText.setText(title);

    // Fills the image with the black color resource, so no picture shows for a hidden post.
    imageContentView.setImageResource(R.color.blackColor);

  }

  /**
   * Does nothing for hidden posts, so the black placeholder stays.
   */
  @Override public final void onFullImageRequested() {
    if (!post.isHidden()){
      RelativeLayout.LayoutParams layoutParams;
      // A positive metadata width means the real dimensions are known. In that case the view is
      // sized by UiUtils.getImageLayoutParams and the image is stretched with FIT_XY to fill it.
      // Otherwise the view falls back to full screen width by 300 dp, with CENTER_CROP.
      if(post.getAttachments().get(0).getMetadata().getWidth() > 0){
        AttachmentMetadata metadata = post.getAttachments().get(0).getMetadata();
        layoutParams = UiUtils.getImageLayoutParams(getActivityContext(),
            metadata.getWidth(),
            metadata.getHeight());
        imageContentView.setLayoutParams(layoutParams);
        // Requests the preview and full URLs at screen width and the computed layout height, with
        // imageListener attached.
        imageContentView.setController(
                FrescoHelper.loadPostImage(Uri.parse(thumbnailUrl), Uri.parse(post.getAttachments().get(0).getUrl()), AppUtils.getScreenDimension(getActivityContext(), "width"), layoutParams.height, imageContentView,imageListener));
        imageContentView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

      }else{
        layoutParams = new RelativeLayout.LayoutParams(
            AppUtils.getScreenDimension(getActivityContext(), "width"),
            AppUtils.dpToPx(getActivityContext(), 300)
        );
        imageContentView.setLayoutParams(layoutParams);
        imageContentView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // In this branch the request height is getThumbnailSize, while the view itself is 300 dp
        // tall.
        imageContentView.setController(
                FrescoHelper.loadPostImage(Uri.parse(thumbnailUrl), Uri.parse(post.getAttachments().get(0).getUrl()), AppUtils.getScreenDimension(getActivityContext(), "width"), getThumbnailSize(), imageContentView, imageListener));
      }
    }
  }

  @Override public final void onRetryRequested() {
    RelativeLayout.LayoutParams layoutParams;
    // getMetadata must return non-null here; a width of 0 or less selects the fixed-size branch.
    if(post.getAttachments().get(0).getMetadata().getWidth() > 0) {
      AttachmentMetadata metadata = post.getAttachments().get(0).getMetadata();
      layoutParams = UiUtils.getImageLayoutParams(getActivityContext(),
          metadata.getWidth(),
          metadata.getHeight());
      imageContentView.setLayoutParams(layoutParams);
      imageContentView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
    }else {
      layoutParams = new RelativeLayout.LayoutParams(
          AppUtils.getScreenDimension(getActivityContext(), "width"),
          AppUtils.dpToPx(getActivityContext(), 300)
      );
      imageContentView.setLayoutParams(layoutParams);
      imageContentView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }
    // Only the preview URL is loaded here; the full image is requested only by
    // onFullImageRequested.
    loadImage(thumbnailUrl, imageContentView);
  }
}
