/*
 * Finds an image file on disk, reads its pixel size without decoding the pixels, and reads its
 * EXIF orientation so the reported width and height match the upright image. All of this work runs
 * once in the constructor, and the getters only return the stored results. For 90 and 270 degree
 * orientations the size is swapped and the image is flagged as rotated. For other orientations, or
 * when EXIF cannot be read, the flag falls back to an aspect-ratio rule. sampleSize and scale are
 * holders set by callers and are never computed here.
 */
package com.valnelio.Stickers.metadata;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.valnelio.Stickers.bitmap.BitmapBounds;
import com.valnelio.Utilities.StorageHelper;
import com.valnelio.util.AppUtils;

import java.io.File;

/**
 * Utility that inspects image files to derive dimensions and EXIF rotation.
 */
public final class ImageMetadata {

    private Context context;
    private String path;
    /**
     * Rotation in degrees taken from EXIF: 0, 90, 180 or 270.
     */
    private int rotation;
    public int width;
    public int height;
    /**
     * True for EXIF 90 or 270. False for 180. Otherwise true when height >= width.
     */
    private boolean rotated;
    private int sampleSize;
    private int scale;

    public ImageMetadata(String path, Context context) {
        this.context = context;
        this.path = path;

        readMetadata();
    }

    private void readMetadata() {
        Uri imageUri = Uri.fromFile(new File(this.path));
        String absolutePath = null;

        try {
            // On API 24 (N) and later only the file name is kept and looked up in the pictures
            // directory from StorageHelper. Earlier versions resolve through
            // AppUtils.getPathFromUri and fall back to the raw path when that returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(imageUri.getPath());
                absolutePath = StorageHelper.getPicturesDirectory(this.context) + File.separator + file.getName();
            } else {
                absolutePath = AppUtils.getPathFromUri(this.context, Uri.parse(this.path));
                if (absolutePath == null) {
                    absolutePath = this.path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The resolved path is preferred and the URI's own path is tried second. If neither
        // exists, path becomes null.
        this.path = firstExistingPath(new String[]{absolutePath, imageUri.getPath()});
        BitmapBounds bounds = new BitmapBounds();
        bounds.decodeBounds(this.path);
        // These are the stored pixel sizes before any EXIF rotation is applied.
        this.width = bounds.getOptions().outWidth;
        this.height = bounds.getOptions().outHeight;

        try {
            // EXIF is read from the file found above; any failure falls back to the aspect-ratio
            // rule.
            ExifInterface exif = new ExifInterface(this.path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                // A half turn keeps the aspect ratio, so nothing is swapped and the image is not
                // flagged as rotated.
                case ExifInterface.ORIENTATION_ROTATE_180:
                    this.rotation = 180;
                    this.rotated = false;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    this.rotation = 90;
                    this.rotated = true;
                    // The sides are swapped so width and height describe the upright image; for
                    // example, a 4000x3000 file becomes 3000 wide and 4000 high.
                    int tempHeight = this.width;
                    this.width = this.height;
                    this.height = tempHeight;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    this.rotation = 270;
                    this.rotated = true;
                    int tmp = this.width;
                    this.width = this.height;
                    this.height = tmp;
                    break;
                // Normal, flipped and undefined orientations all use the aspect-ratio rule.
                default:
                    updateRotatedFlag();
                    break;
            }
            Log.d("ROTATION", String.valueOf(orientation));
        } catch (Exception e) {
            e.printStackTrace();
            updateRotatedFlag();
        }
    }

    /**
     * Candidates are checked in array order, and null entries are skipped.
     */
    private static String firstExistingPath(String[] paths) {
        for (String candidate : paths) {
            if (candidate != null && new File(candidate).exists()) {
                return candidate;
            }
        }
        return null;
    }

    public final int getRotation() {
        return this.rotation;
    }

    /**
     * A square image counts as rotated; for example, 1000x1000 gives true.
     */
    private void updateRotatedFlag() {
        this.rotated = this.height >= this.width;
    }

    public final String getPath() {
        return this.path;
    }

    public final boolean isRotated() {
        return this.rotated;
    }

    public final int getSampleSize() {
        return this.sampleSize;
    }

    public final void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public final int getScale() {
        return this.scale;
    }

    public final void setScale(int scale) {
        this.scale = scale;
    }
}
