/*
 * Handles in-app post launches selected by the "type" extra. TEXT copies the title into the
 * description. IMAGE first requires storage permission, then copies the title, prefetches imageUrl
 * through Fresco, and starts a progress indicator. When the prefetch callback reports success, it
 * takes the cached bitmap, saves it under a timestamped JPEG name, adds that path to the shared
 * selected list and switches the post to image. setView must be called before handleIntent.
 */
package com.valnelio.AddPost.posting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.valnelio.AddPost.AddPostActivity;
import com.valnelio.AddPost.AddPostCallback;
import com.valnelio.R;
import com.valnelio.util.AppUtils;
import com.valnelio.util.FrescoHelper;
import com.valnelio.util.StoragePermissions;

public final class InAppPostPresenter {
    private final Context context;
    private final Intent intent;
    private AddPostCallback view;
    private String logTag = "#ADD_POST_INAPP_PRESENTER#";
    private int requestCode = 1111;
    /**
     * Stays empty until an IMAGE launch is handled.
     */
    private String imageUrl = "";
    private String type = "text";

    public InAppPostPresenter(Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }

    public final void setView(AddPostCallback view) {
        this.view = view;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void handleIntent() {
        // The value is case-sensitive; only "TEXT" and "IMAGE" are matched.
        type = intent.getStringExtra("type");
        switch (type) {
            case "TEXT":
                if (intent != null) {
                    view.setDescriptionText(intent.getStringExtra("title"));
                    view.setPostType("text");
                }
                break;
            case "IMAGE":
                if (!StoragePermissions.checkStoragePermission((AddPostActivity) context, requestCode)) {
                    // Returns without changing the view when permission is missing.
                    return;
                }
                if (intent != null) {
                    view.setDescriptionText(intent.getStringExtra("title"));
                    imageUrl = intent.getStringExtra("imageUrl");
                    // The name is fixed before the prefetch starts, for example
                    // mm_downloaded_image_ followed by the current millisecond count and .jpg.
                    final String fileName = "mm_downloaded_image_" + System.currentTimeMillis() + ".jpg";

                    FrescoHelper.prefetchImage(context, imageUrl, new FrescoHelper.LoadCallback() {
                        @Override
                        public final void onResult(boolean result) {
                            // The progress indicator is hidden first, whatever the outcome.
                            view.setProgressShown(false, "");
                            try {
                                if (result) {
                                    // The bitmap is read back from the image cache that the
                                    // prefetch has just filled.
                                    Bitmap bm = AppUtils.fetchCachedBitmap(context, imageUrl);
                                    String path = AppUtils.saveBitmapWithName(context, bm, fileName);
                                    view.getSelectedImagePaths().add(path);
                                    view.setPostType("image");
                                    view.setProgressShown(false, "");
                                } else {
                                    // On failure the post type is left as it was, and only a toast
                                    // is shown.
                                    Toast.makeText(context, context.getString(R.string.download_failed_try_again), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.download_failed_try_again), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // The progress indicator is shown once the prefetch has been started.
                    view.setProgressShown(true, "");
                }
                break;
            default:
                Log.i(logTag, "This should not happen");
        }
    }
}
