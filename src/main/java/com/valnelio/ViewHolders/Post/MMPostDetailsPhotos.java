/*
 * Builds the post-detail photo list. For each attachment it inflates a drawee row into a container
 * and adds the full URL and watermark URL to the inherited imageUris and imageUrls lists. An image
 * already in Fresco's disk cache is decoded from its file and sized at once. Otherwise Fresco
 * loads the thumbnail (data saver on) or the full URL, and the row is resized when the final image
 * arrives. Data-saver rows get a button that loads full images, failed loads get a retry button,
 * and tapping any image opens a full-screen viewer at that row.
 */
package com.valnelio.ViewHolders.Post;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MMPostDetailsPhotos extends ImageViewerViewHolder {

    @BindView(R.id.postDetailsImagesContainer) LinearLayout postDetailsImagesContainer;

    /**
     * Tag for views that loaded only the thumbnail, which applyImageSize checks before offering
     * the full-image button. Its value also matches the content description set on every image,
     * which that button searches for.
     */
    private final String dataSaverTag = "dataSaver";

    ArrayList<ImageView> imageViews;
    int currentIndex = 0;
    /**
     * Tag for views loaded from the full URL.
     */
    private final String fullImageTag = "fullImage";

    public MMPostDetailsPhotos(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
    @Override
    public final void bindPost(final Post post) {

        // post, imageUris and imageUrls are inherited from ImageViewerViewHolder.
        this.post = post;

        imageViews = new ArrayList<>();

        // Clearing the container and both URL lists first stops a rebind from adding to the
        // previous post's rows. Because of this, list index i matches the child index of the row
        // added in the same iteration.
        postDetailsImagesContainer.removeAllViews();
        imageUris.clear();
        imageUrls.clear();

        for (int i = 0; i < post.getAttachments().size(); i++) {
            imageUris.add(post.getAttachments().get(i).getUrl());
            imageUrls.add(post.getAttachments().get(i).getWatermark_url());

            // Use the already cached image file if there is one
            Bitmap bitmap = null;
            try {
                // Builds the encoded-image cache key Fresco uses for the full URL and decodes the
                // cached file. On a cache miss the resource is null, the call on it throws and is
                // caught, and bitmap stays null so the network path runs.
                com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequest.fromUri(Uri.parse(post.getAttachments().get(i).getUrl()));
                com.facebook.cache.common.CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);

                Object resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                bitmap = BitmapFactory.decodeFile(((com.facebook.binaryresource.FileBinaryResource) resource).getFile().getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }

            LayoutInflater inflater = LayoutInflater.from(getActivityContext());
            // Inflated with attachToRoot false so the row is added only at the end of the
            // iteration, once its listeners are set.
            RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.simpledraweeview_layout, postDetailsImagesContainer, false);

            final SimpleDraweeView imageView = (SimpleDraweeView) rl.findViewById(R.id.postDetailImageView);

            com.facebook.drawee.drawable.ProgressBarDrawable hierarchySetting = new com.facebook.drawee.drawable.ProgressBarDrawable();
            // The progress bar hides while progress is 0.
            hierarchySetting.setHideWhenZero(true);
            imageView.getHierarchy().setProgressBarImage(hierarchySetting);

            // Every image gets the same content description, so the data-saver button can find all
            // image views in the container by searching for it.
            imageView.setContentDescription("dataSaver");


            if (bitmap != null) {

                // The size comes from the cached bitmap's pixel dimensions. Every row except the
                // last gets a 10dp bottom margin as a gap.
                final RelativeLayout.LayoutParams layoutParams = UiUtils.getImageLayoutParams(getActivityContext(), bitmap.getWidth(), bitmap.getHeight());

                if (i != post.getAttachments().size() - 1) {
                    layoutParams.setMargins(0, 0, 0, AppUtils.dpToPx(getActivityContext(), 10));
                }

                imageView.setLayoutParams(layoutParams);
                imageView.setImageBitmap(bitmap);
            } else {
                Uri uriToRequest;
                com.facebook.imagepipeline.request.ImageRequest request;

                // With data saver on, only the thumbnail is requested, and the tag marks the view
                // so the full-image button appears once it loads.
                if (AppUtils.getBooleanPref(getActivityContext(), "dataSaverEnabled")) {
                    uriToRequest = Uri.parse(post.getAttachments().get(i).getThumbnail_url());
                    request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uriToRequest).build();
                    imageView.setTag(dataSaverTag);
                } else {
                    uriToRequest = Uri.parse(post.getAttachments().get(i).getUrl());
                    request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uriToRequest).build();
                    imageView.setTag(fullImageTag);
                }


                // setOldController lets Fresco reuse the view's existing controller where it can
                // instead of always starting fresh.
                com.facebook.drawee.backends.pipeline.PipelineDraweeController controller = (com.facebook.drawee.backends.pipeline.PipelineDraweeController) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                        .setOldController(imageView.getController())
                        .setImageRequest(request)
                        .setControllerListener(new com.facebook.drawee.controller.BaseControllerListener() {
                            @Override
                            public final void onFinalImageSet(final String id, final Object imageInfo, Animatable anim) {
                                // Layout waits for the final image because only then are its real
                                // width and height known.
                                applyImageSize(((com.facebook.imagepipeline.image.ImageInfo) imageInfo));
                            }

                            private void applyImageSize(com.facebook.imagepipeline.image.ImageInfo imageInfo) {
                                if (imageInfo == null) {
                                    return;
                                }
                                final RelativeLayout.LayoutParams layoutParams = UiUtils.getImageLayoutParams(getActivityContext(), (imageInfo.getWidth()), (imageInfo).getHeight());

                                // The last-row test uses the row's current index in the container,
                                // because the loop counter i is not effectively final and cannot
                                // be captured here.
                                if (postDetailsImagesContainer.indexOfChild(rl) != post.getAttachments().size() - 1)
                                    layoutParams.setMargins(0, 0, 0, AppUtils.dpToPx(getActivityContext(), 10));

                                imageView.setLayoutParams(layoutParams);

                                // Every view on this path has been tagged with one of the two
                                // tags, so getTag is non-null here.
                                if (imageView.getTag().equals(dataSaverTag)) {
                                    final ImageView retryImage = (ImageView) rl.findViewById(R.id.retryImage);
                                    retryImage.setImageDrawable(getActivityContext().getResources().getDrawable(R.drawable.download_full));
                                    retryImage.setVisibility(View.VISIBLE);
                                    retryImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public final void onClick(View v) {
                                            // Finds every view with the data-saver content
                                            // description and reloads the full images with
                                            // thumbnails as previews. The n-th found view is
                                            // paired with the n-th attachment and sized to half
                                            // the screen width and the attachment's metadata
                                            // height.
                                            ArrayList<View> outViews = new ArrayList<>();
                                            postDetailsImagesContainer.findViewsWithText(outViews, dataSaverTag, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                                            for (int i = 0; i < post.getAttachments().size(); i++) {
                                                loadImageWithPreview(post.getAttachments().get(i).getThumbnail_url(), post.getAttachments().get(i).getUrl(), (SimpleDraweeView) outViews.get(i), AppUtils.getScreenDimension(getActivityContext(), "width") / 2, post.getAttachments().get(i).getMetadata().getHeight());
                                            }
                                        }
                                    });
                                }
                            }


                            @Override
                            public final void onFailure(String id, Throwable throwable) {
                                // The listener is kept so the retry controller reuses it, which
                                // shows the retry button again if the retry also fails.
                                final ImageView retryImage = (ImageView) rl.findViewById(R.id.retryImage);
                                final com.facebook.drawee.controller.BaseControllerListener listener = this;
                                retryImage.setVisibility(View.VISIBLE);
                                retryImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View v) {
                                        // Resends the same request captured from this loop
                                        // iteration and hides the button until the next failure.
                                        imageView.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                                                .setOldController(imageView.getController())
                                                .setImageRequest(request)
                                                .setControllerListener(listener)
                                                .build());
                                        retryImage.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }).build();

                imageView.setController(controller);

            }

            // Logs the post id for analytics, which assumes the context is a ValneLioBaseActivity.
            // The viewer opens at the tapped image's row index, which matches that image's
            // position in imageUris.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    HashMap<String, String> props = new HashMap<>();
                    props.put("postId", String.valueOf(post.getId()));
                    ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.POST_IMAGE_CLICKED, props);
                    imageViewer = new com.stfalcon.frescoimageviewer.ImageViewer.Builder(getActivityContext(), imageUris).setStartPosition(postDetailsImagesContainer.indexOfChild((View) view.getParent())).setOverlayView(getOverlayView()).show();
                }
            });

            // Added last, so the child order in the container follows attachment order.
            postDetailsImagesContainer.addView(rl);
        }


    }


    /**
     * Empty; the full-image and retry actions for this view are set up by the listeners inside
     * bindPost.
     */
    @Override
    public final void onFullImageRequested() {

    }

    @Override
    public final void onRetryRequested() {

    }
}
