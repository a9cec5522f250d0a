/*
 * Turns an Android share intent into post content. After the storage permission check, ACTION_SEND
 * is routed by MIME type to the text, image, video or audio handler, and ACTION_SEND_MULTIPLE goes
 * to handleMultiple. Each handler sets the type field and may add paths to the shared selected
 * list. The final type is pushed to the view, and an analytics event is logged for external
 * shares.
 */
package com.valnelio.AddPost.posting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.valnelio.AddPost.AddPostActivity;
import com.valnelio.AddPost.AddPostCallback;
import com.valnelio.AddPost.Posting.ImagePathExtractor;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.StoragePermissions;

import java.util.ArrayList;
import java.util.HashMap;

public final class SharePostPresenter {
    private Context context;
    private Intent intent;
    private AddPostCallback view;
    /**
     * The post type, which defaults to text. In handleShareIntent it is shadowed by a local
     * holding the MIME type, and in handleMultiple by a parameter.
     */
    private String type = "text";

    public SharePostPresenter(Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }

    public final void setView(AddPostCallback view) {
        this.view = view;
    }

    public final void handleShareIntent(boolean isExternalShare) {
        String action = intent.getAction();
        String type = intent.getType();
        // Without permission the method returns before setPostType, so the view is left unchanged.
        if (!StoragePermissions.checkStoragePermission((AddPostActivity) context, 301)) {
            return;
        }
        if (Intent.ACTION_SEND.equals(action)) {
            // text/plain must match exactly, while the other types match by prefix. Any other MIME
            // type leaves the post as text with no path.
            if ("text/plain".equals(type)) {
                handleText(intent);
            } else if (type.startsWith("image/")) {
                handleImage(intent);
            } else if (type.startsWith("video/")) {
                handleVideo(intent);
            } else if (type.startsWith("audio/")) {
                handleAudio(intent);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            // This is not chained with else, but the audio/ and video/ prefixes cannot both match,
            // so at most one branch runs.
            if (type.startsWith("audio/")) {
                handleMultiple(intent, "audio");
            }
            if (type.startsWith("video/")) {
                handleMultiple(intent, "video");
            } else if (type.startsWith("image/")) {
                handleMultiple(intent, "image");
            }
        }
        // Uses this.type, because the local variable holds the MIME type.
        view.setPostType(this.type);
        if (isExternalShare) {
            ((AddPostActivity) context).logEvent(AnalyticsEvents.SHARE_EXTENSION_CLICKED, new HashMap<String, String>());
        }
    }

    private void handleVideo(Intent intent) {
        type = "video";
        Uri uri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
        if (uri != null) {
            addVideoUri(uri);
        }
    }

    private void addVideoUri(Uri uri) {
        try {
            String path = AppUtils.getPathFromUri(context, uri);
            // When the URI has no path, the content is copied to the cache under the current type.
            // On an exception nothing is added, but the type stays video.
            if (path == null) {
                path = AppUtils.downloadToCache(context, uri, type);
            }
            view.getSelectedImagePaths().add(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleAudio(Intent intent) {
        type = "audio";
        Uri uri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
        if (uri != null) {
            addAudioUri(uri);
        }
    }

    /**
     * Works like addVideoUri, with the cached copy made under the audio type.
     */
    private void addAudioUri(Uri uri) {
        try {
            String path = AppUtils.getPathFromUri(context, uri);
            if (path == null) {
                path = AppUtils.downloadToCache(context, uri, type);
            }
            view.getSelectedImagePaths().add(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleText(Intent intent) {
        String text = intent.getStringExtra("android.intent.extra.TEXT");
        type = "text";
        view.setDescriptionText(text);
    }

    private void handleImage(Intent intent) {
        type = "image";
        Uri uri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
        if (uri != null) {
            Log.d("handleSendImage", uri.toString());
            try {
                String path = AppUtils.getPathFromUri(context, uri);
                if (path == null) {
                    // Images fall back to the URI string itself instead of a cached copy.
                    path = uri.toString();
                }
                view.getSelectedImagePaths().add(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handleMultiple(Intent intent, String type) {
        if (type.equals("image")) {
            // The parameter shadows the field, so the field is set through this.type.
            this.type = "image";
            ArrayList<Uri> alluris = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
            if (alluris != null) {
                // ImagePathExtractor keeps at most four paths and shows a toast beyond that.
                view.getSelectedImagePaths().addAll(ImagePathExtractor.toImagePaths((AddPostActivity) context, alluris));
            }
        } else if (type.equals("audio")) {
            this.type = "audio";
            ArrayList<Uri> alluris = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
            if (alluris != null && !alluris.isEmpty()) {
                // Only the first audio item is kept, and the toast says only one is supported.
                addAudioUri(alluris.get(0));
                Toast.makeText(context, context.getString(R.string.oneAudioSupported), Toast.LENGTH_LONG).show();
            }
        } else if (type.equals("video")) {
            this.type = "video";
            ArrayList<Uri> alluris = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
            if (alluris != null && !alluris.isEmpty()) {
                // Only the first video item is kept, and the toast says only one is supported.
                addVideoUri(alluris.get(0));
                Toast.makeText(context, context.getString(R.string.oneVideoSupported), Toast.LENGTH_LONG).show();
            }
        }
    }
}
