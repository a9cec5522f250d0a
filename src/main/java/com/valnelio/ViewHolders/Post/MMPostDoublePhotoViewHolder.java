/*
 * Shows a post's first two attachments side by side, each sized to half the screen width and the
 * base class's thumbnail height. A tap on either image logs an analytics event and opens the post.
 * bindPost chooses each image's preview URL, which is the thumbnail or else the full URL, then
 * loads both through the data-saver or the full-image path depending on the saved preference.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

public class MMPostDoublePhotoViewHolder extends ImageViewerViewHolder {

    @BindView(R.id.doubleImageView1) SimpleDraweeView doubleImageView1;
    @BindView(R.id.doubleImageView2) SimpleDraweeView doubleImageView2;
    String thumbnailUrl1;
    String thumbnailUrl2;
    int imageWidth;
    int imageHeight;

    public MMPostDoublePhotoViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // Both views use the inherited controllerBuilder drawable as their progress bar image.
        doubleImageView1.getHierarchy().setProgressBarImage(controllerBuilder);
        doubleImageView2.getHierarchy().setProgressBarImage(controllerBuilder);

        // Sizes are fixed once at construction; on a 1080px-wide screen each image is 540px wide.
        imageWidth = AppUtils.getScreenDimension(getActivityContext(), "width") / 2;
        imageHeight = getThumbnailSize();
    }

    @OnClick public void imageClickHandler(View view) {
        ((ValneLioBaseActivity) getActivityContext()).trackTypeEvent(AnalyticsEvents.DOUBLE_PHOTO_CLICKED);
        openPost();
    }

    @Override
    public final void bindPost(final Post post) {
        super.bindPost(post);
        this.post = post;

        // bindPost expects at least two attachments. If either full URL is null, nothing is loaded
        // and both views keep their previous content.
        if (post.getAttachments().get(0).getUrl() != null && post.getAttachments().get(1).getUrl() != null) {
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

            // With data saver on, loading goes through onRetryRequested; otherwise it goes through
            // onFullImageRequested.
            if (AppUtils.getBooleanPref(getActivityContext(), "dataSaverEnabled"))  {
                onRetryRequested();
            } else {
                onFullImageRequested();
            }

        }

    }

    @Override
    public final void onFullImageRequested() {

        loadImageWithPreview(thumbnailUrl1, post.getAttachments().get(0).getUrl(), doubleImageView1, imageWidth, imageHeight);

        loadImageWithPreview(thumbnailUrl2, post.getAttachments().get(1).getUrl(), doubleImageView2, imageWidth, imageHeight);
    }

    @Override
    public final void onRetryRequested() {
        // Same arguments as the full-image path, preview URL, full URL, view and size, but handed
        // to the inherited loadImageOrFallback.
        loadImageOrFallback(thumbnailUrl1, post.getAttachments().get(0).getUrl(), doubleImageView1, imageWidth, imageHeight);

        loadImageOrFallback(thumbnailUrl2, post.getAttachments().get(1).getUrl(), doubleImageView2, imageWidth, imageHeight);
    }
}
