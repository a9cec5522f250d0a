/*
 * Builds Fresco image requests and drawee controllers for post images, GIFs and thumbnails, and
 * prefetches or decodes images outside any view, reporting through LoadCallback or BitmapCallback.
 * Every method is static and works through Fresco's global pipeline, so Fresco must be initialised
 * before any call. The load methods only return a controller, and the caller attaches it to the
 * view. prefetchImage and fetchBitmap both call checkDiskCache, which only logs whether the image
 * is already on disk and never changes the flow. MapHelper chains prefetchImage into fetchBitmap
 * to save a map image.
 */
package com.valnelio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.Log;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.logging.FLog;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.valnelio.ViewHolders.Post.ImageViewerViewHolder;
import com.valnelio.ViewHolders.Post.MMPostGifViewHolder;
import com.valnelio.executor.AppExecutors;

import java.util.ArrayList;

public final class FrescoHelper {

    /**
     * Reports a single yes-or-no outcome: loadWithCallback sends true once the final image is set
     * and false on failure, and prefetchImage sends true only for a finished, open data source.
     */
    public interface LoadCallback {
        void onResult(boolean success);
    }

    /**
     * fetchBitmap calls onBitmap only for a finished, non-null decoded bitmap, and calls onFailure
     * when the pipeline reports a failure.
     */
    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);

        void onFailure();
    }


    /**
     * The thumbnail request is the low-res image shown first, and the full image request is the
     * final image. The listener only watches the thumbnail request.
     */
    public static PipelineDraweeController loadPostImage(Uri imageUri, Uri thumbnailUri, int width, int height, SimpleDraweeView imageView, ImageViewerViewHolder.ImageOverlayListener listener) {
        // The full-size request is built first because the thumbnail listener's failure handler
        // derives its disk-cache key from this request.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(imageUri).setRequestPriority(Priority.HIGH).build();

        ImageRequestBuilder thumbBuilder = ImageRequestBuilder
                .newBuilderWithSource(thumbnailUri).setRequestPriority(Priority.LOW);
        thumbBuilder.setRequestListener(new BaseRequestListener() {
            @Override
            public void onRequestStart(ImageRequest imageRequest, Object callerContext, String requestId, boolean isPrefetch) {
                super.onRequestStart(imageRequest, callerContext, requestId, isPrefetch);
                // The overlay is hidden as soon as the thumbnail request starts, before anything
                // has loaded.
                if (listener != null) {
                    listener.hideOverlay(imageView);
                }
            }

            @Override
            public void onRequestFailure(ImageRequest imageRequest, String requestId, Throwable throwable, boolean isPrefetch) {
                super.onRequestFailure(imageRequest, requestId, throwable, isPrefetch);
                // The encoded cache key of the full request is checked against the main disk
                // cache, so the overlay is told whether the full-resolution image is already
                // stored even though the thumbnail failed.
                CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, imageView.getContext());
                if (listener != null) {
                    boolean hasFullImage = ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey);
                    listener.showOverlay(imageView, hasFullImage);
                }
            }
        });

        // Only the thumbnail is resized, and only when the "resizeImage" preference is on; the
        // full image always loads at its own size.
        if (AppUtils.getBooleanPref(imageView.getContext(), "resizeImage")) {
            thumbBuilder.setResizeOptions(new ResizeOptions(width, height));
        }

        ImageRequest thumbRequest = thumbBuilder.build();
        // Passing the view's current controller lets Fresco reuse it. The low-res request shows
        // first and is replaced by the full image. Tap-to-retry is enabled, and the last image is
        // kept when a request fails. The cast holds because Fresco's builder produces pipeline
        // controllers.
        return (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(imageView.getController())
                .setLowResImageRequest(thumbRequest)
                .setImageRequest(request)
                .setTapToRetryEnabled(true)
                .setRetainImageOnFailure(true)
                .build();
    }

    /**
     * The GIF is decoded at width x height with high priority. The listener is called with the
     * autoPlay flag only when the final result is animatable, so a still image produces no
     * callback.
     */
    public static PipelineDraweeController loadGif(Uri gifUri, int width, int height, SimpleDraweeView imageView, boolean autoPlay, MMPostGifViewHolder.LoadListener listener) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(gifUri)
                .setResizeOptions(new ResizeOptions(width, height))
                .setRequestPriority(Priority.HIGH)
                .build();

        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(imageView.getController())
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(autoPlay)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        // A null animatable means the decoded image is not animated, so nothing is
                        // reported.
                        if (animatable != null && listener != null) {
                            listener.onResult(autoPlay);
                        }
                    }
                }).build();

        return controller;
    }

    /**
     * Builds a resized thumbnail request at default priority, reusing the view's current
     * controller; it adds no listener, retry or low-res stage.
     */
    public static PipelineDraweeController loadThumbnail(Uri thumbnailURI, int width, int height, SimpleDraweeView imageView) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(thumbnailURI.toString()))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();

        return (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(imageView.getController())
                .setImageRequest(imageRequest)
                .build();
    }

    /**
     * The returned controller has no old controller and no view, so the caller must attach it.
     * Intermediate images are only logged, and the callback fires only for the final image or a
     * failure.
     */
    public static DraweeController loadWithCallback(
            Uri gifUrl,
            int width, int height, final LoadCallback callback) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(gifUrl.toString()))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();

        return Fresco.newDraweeControllerBuilder()
                .setControllerListener(
                        new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(
                                    String id,
                                    ImageInfo imageInfo,
                                    Animatable animatable) {
                                // A final image without ImageInfo returns early, so the callback
                                // is not called in that case.
                                if (imageInfo == null) {
                                    return;
                                }
                                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                                FLog.d("FrescoHelper", "Final image received! " +
                                                "Size %d x %d, " +
                                                "Quality level %d, good enough: %s, full quality: %s",
                                        imageInfo.getWidth(),
                                        imageInfo.getHeight(),
                                        qualityInfo.getQuality(),
                                        qualityInfo.isOfGoodEnoughQuality(),
                                        qualityInfo.isOfFullQuality());
                                // Success is reported after logging the size and quality, whatever
                                // quality level was reached.
                                callback.onResult(true);
                            }

                            @Override
                            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                                FLog.d("FrescoHelper", "Intermediate image received");
                            }

                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                FLog.e(getClass(), throwable, "Error loading %s", id);
                                // Any failure of the final image, after logging, reports false.
                                callback.onResult(false);
                            }

                            @Override
                            public void onIntermediateImageFailed(String id, Throwable throwable) {
                                super.onIntermediateImageFailed(id, throwable);
                            }
                        })
                .setImageRequest(imageRequest)
                .build();
    }


    /**
     * Each URL is prefetched into the disk cache inside its own try block, so a URL that fails is
     * logged and the loop moves on to the next. No result is reported to the caller.
     */
    public static void prefetchImages(Context context, ArrayList<String> urlsToPrefetch) {

        for (String imageUrl : urlsToPrefetch) {
            try {
                Uri imageUri = Uri.parse(imageUrl);
                // FULL_FETCH as the lowest permitted level lets the request go to the network when
                // the image is not already cached.
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(imageUri).setRequestPriority(Priority.HIGH).setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).build();

                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                imagePipeline.prefetchToDiskCache(imageRequest, context, Priority.HIGH);
                // The disk-cache check runs right after the prefetch is queued, so it logs
                // whatever state it finds at that moment.
                checkDiskCache(imageUri);
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.i("ISSUE_PREFETCHING", ex.getMessage());
            }
        }


    }

    /**
     * Prefetches one URL into the disk cache and reports the outcome on the executor returned by
     * AppExecutors.getInstance().getMainExecutor(). Exceptions thrown while setting up are only
     * logged, and the callback is not called.
     */
    public static void prefetchImage(Context context, String url, LoadCallback callback) {

        try {
            Uri imageUri = Uri.parse(url);
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(imageUri).setRequestPriority(Priority.HIGH).setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).build();

            DataSource<Void> dataSource = Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, context, Priority.HIGH);
            dataSource.subscribe(new DataSubscriber<Void>() {
                                     @Override
                                     public void onNewResult(DataSource<Void> dataSource) {
                                         Log.i("Fresco__", "onNewResult: ");
                                         // A result that arrives unfinished or after the source is
                                         // closed reports false; only a finished, open source
                                         // reports true.
                                         if (!dataSource.isFinished() || dataSource.isClosed()) {
                                             callback.onResult(false);
                                         } else {
                                             Log.i("Fresco__", "onNewResult: Finished");
                                             callback.onResult(true);
                                         }
                                     }

                                     @Override
                                     public void onFailure(DataSource<Void> dataSource) {
                                         Log.i("Fresco__", "onFailure: ");
                                         callback.onResult(false);
                                     }

                                     @Override
                                     public void onCancellation(DataSource<Void> dataSource) {
                                         Log.i("Fresco__", "onCancellation: ");
                                         callback.onResult(false);
                                     }

                                     @Override
                                     public void onProgressUpdate(DataSource<Void> dataSource) {
                                         // Progress is only logged and never reaches the callback.
                                         Log.i("Fresco__", "onProgressUpdate: " + dataSource.getProgress());
                                     }
                                 },
                    AppExecutors.getInstance().getMainExecutor());

            checkDiskCache(imageUri);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.i("ISSUE_PREFETCHING", ex.getMessage());
        }
    }

    /**
     * Decodes the image at full size through the pipeline. Errors thrown while setting up are
     * printed and reach neither callback method.
     */
    public static void fetchBitmap(Context context, Uri uri, final BitmapCallback callback) {
        try {
            checkDiskCache(uri);
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(uri).build();
            final DataSource<CloseableReference<CloseableImage>>
                    dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
            Log.d("Bitmap", "Fetching " + uri.toString());
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                         @Override
                         public void onNewResultImpl(Bitmap bitmap) {
                             // Intermediate results are ignored; only a finished, non-null bitmap
                             // is delivered.
                             if (dataSource.isFinished() && bitmap != null) {
                                 Log.d("Bitmap", "has come");
                                 // Fresco's bitmap is valid only inside onNewResultImpl, so the
                                 // callback receives the result of Bitmap.createBitmap on it, and
                                 // the data source is closed once the callback returns.
                                 callback.onBitmap(Bitmap.createBitmap(bitmap));
                                 dataSource.close();
                             }
                         }

                         @Override
                         protected void onFailureImpl(DataSource dataSource) {
                             Log.d("Bitmap", "has not come");
                             if (dataSource != null) {
                                 dataSource.close();
                             }
                             callback.onFailure();
                         }
                     },
                    CallerThreadExecutor.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Asks the pipeline asynchronously whether the URI is in the disk cache and only logs the
     * answer or an error.
     */
    private static void checkDiskCache(Uri imageUri) {
        DataSource<Boolean> result = Fresco.getImagePipeline().isInDiskCache(imageUri);

        result.subscribe(
                new BaseDataSubscriber<Boolean>() {
                    @Override
                    protected void onNewResultImpl(DataSource<Boolean> dataSource) {
                        // Unfinished results are skipped so that getResult is read only once the
                        // check has completed.
                        if (!dataSource.isFinished()) {
                            return;
                        }
                        boolean isInCache = dataSource.getResult();
                        Log.i("IS_in_Cache", isInCache+": disk cache");
                    }

                    @Override
                    protected void onFailureImpl(DataSource<Boolean> dataSource) {
                        Log.i("IS_in_Cache", " error occured");
                    }
                },
                CallerThreadExecutor.getInstance());
    }

    /**
     * Uses the same settings as the prefetch requests, HIGH priority and FULL_FETCH, so a request
     * built here matches the one used to prefetch.
     */
    public static ImageRequest buildRequest(String imageUri) {
        return ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUri)).setRequestPriority(Priority.HIGH).setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).build();
    }

}
