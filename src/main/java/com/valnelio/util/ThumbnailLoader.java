/*
 * Static helpers that produce Bitmaps from media files: a video frame thumbnail, a scaled image
 * thumbnail and audio cover art. Each handles failure differently. The video helper returns null
 * on any exception or OutOfMemoryError, the image helper catches nothing, and the audio helper
 * falls back to the bundled default cover.
 */
package com.valnelio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import androidx.core.content.ContextCompat;

import com.valnelio.R;

public final class ThumbnailLoader {
    public static Bitmap getVideoThumbnail(String path) {
        try {
            // Kind 1 is ThumbnailUtils.MINI_KIND, the larger of its thumbnail sizes.
            return ThumbnailUtils.createVideoThumbnail(path, 1);
        } catch (OutOfMemoryError | Exception ex) {
            return null;
        }
    }

    public static Bitmap getScaledThumbnail(String path, int width, int height) {
        Bitmap source = BitmapFactory.decodeFile(path);
        // extractThumbnail center-crops and scales the full-size decode to the requested width and
        // height.
        return ThumbnailUtils.extractThumbnail(source, width, height);
    }

    public static Bitmap getAudioThumbnail(Context context, String path) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            // A null result means the file has no embedded art, which selects the default cover.
            if (retriever.getEmbeddedPicture() != null) {
                byte[] embeddedPicture = retriever.getEmbeddedPicture();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 2 decodes at half the width and height, so 1000x1000 art becomes
                // 500x500, a quarter of the pixels.
                options.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.length, options);
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                return drawable.getBitmap();
            } else {
                // The cast requires this resource to be a bitmap drawable; any other drawable type
                // throws ClassCastException.
                BitmapDrawable defaultCover = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.icon_default_audio_cover_art);
                return defaultCover.getBitmap();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            BitmapDrawable defaultCover = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.icon_default_audio_cover_art);
            return defaultCover.getBitmap();
        } finally {
            // Releasing in finally frees the retriever on every path, including both returns, and
            // any error from release is ignored.
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
