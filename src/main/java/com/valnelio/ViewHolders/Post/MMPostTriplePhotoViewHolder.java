/*
 * Shows a post's first three image attachments in three image views and opens the post when any of
 * them is tapped. bindPost picks a preview URL for each attachment, preferring its thumbnail URL
 * and falling back to its full URL, and stores them in fields that both loading paths read. A
 * saved data-saver preference decides which path runs: onRetryRequested through the inherited
 * loadImageOrFallback, or onFullImageRequested through the inherited loadImageWithPreview. In both
 * paths the first view gets the full height and the other two get half of it.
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

public class MMPostTriplePhotoViewHolder extends ImageViewerViewHolder {

    @BindView(R.id.tripleImageView1)
    SimpleDraweeView tripleImageView1;

    @BindView(R.id.tripleImageView2)
    SimpleDraweeView tripleImageView2;

    @BindView(R.id.tripleImageView3)
    SimpleDraweeView tripleImageView3;

    private int imageWidth;
    private int imageHeight;

    String thumbnailUrl1;
    String thumbnailUrl2;
    String thumbnailUrl3;

    public MMPostTriplePhotoViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);


        // Each view's progress placeholder is set from the inherited controllerBuilder.
        tripleImageView1.getHierarchy().setProgressBarImage(controllerBuilder);
        tripleImageView2.getHierarchy().setProgressBarImage(controllerBuilder);
        tripleImageView3.getHierarchy().setProgressBarImage(controllerBuilder);


        // The width is half the screen width, so on a 1080-pixel-wide screen each image is
        // requested 540 pixels wide.
        imageWidth = AppUtils.getScreenDimension(getActivityContext(), "width") / 2;
        // The inherited thumbnail size is the height of the first image, and the second and third
        // use half of it, so a size of 600 gives 600, 300 and 300.
        imageHeight = getThumbnailSize();

    }

    /**
     * The binding class wires this to all three image views. It records the click for analytics,
     * then opens the post. The context must be a ValneLioBaseActivity or the cast throws.
     */
    @OnClick
    public void imageClickHandler(View view) {
        ((ValneLioBaseActivity)getActivityContext()).trackTypeEvent(AnalyticsEvents.TRIPLE_PHOTO_CLICKED);
        openPost();

    }

    @Override
    public final void bindPost(Post post) {
        // Stores the post in the inherited field that openPost and both loading methods read.
        this.post = post;

        // The post needs at least three attachments or get(2) throws. If any of the three full
        // URLs is null, nothing is loaded, and the thumbnail fields keep whatever a previous bind
        // left in them.
        if (post.getAttachments().get(0).getUrl() != null &&
                post.getAttachments().get(1).getUrl() != null &&
                post.getAttachments().get(2).getUrl() != null) {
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

            // With data saver on, the retry path runs. Otherwise the full-image path runs.
            if (AppUtils.getBooleanPref(getActivityContext(), "dataSaverEnabled")) {
                onRetryRequested();
            } else {
                onFullImageRequested();
            }
        }
    }

    @Override
    public final void onFullImageRequested() {
        loadImageWithPreview(thumbnailUrl1,
                post.getAttachments().get(0).getUrl(),
                tripleImageView1, imageWidth,
                imageHeight

        );

        loadImageWithPreview(thumbnailUrl2,
                post.getAttachments().get(1).getUrl(),
                tripleImageView2, imageWidth,
                imageHeight/2
        );

        loadImageWithPreview(thumbnailUrl3,
                post.getAttachments().get(2).getUrl(),
                tripleImageView3, imageWidth,
                imageHeight/2

        );


    }

    /**
     * Uses the same three slots, URLs and sizes as onFullImageRequested, but loads through
     * loadImageOrFallback.
     */
    @Override
    public final void onRetryRequested() {

        loadImageOrFallback(thumbnailUrl1,
                post.getAttachments().get(0).getUrl(),
                tripleImageView1, imageWidth,
                imageHeight

        );

        loadImageOrFallback(thumbnailUrl2,
                post.getAttachments().get(1).getUrl(),
                tripleImageView2, imageWidth,
                imageHeight/2
        );

        loadImageOrFallback(thumbnailUrl3,
                post.getAttachments().get(2).getUrl(),
                tripleImageView3, imageWidth,
                imageHeight/2

        );

    }



}
