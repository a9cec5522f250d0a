package com.valnelio.Stickers.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.valnelio.Stickers.metadata.ImageMetadata;

/**
 * Decodes the photo being edited at about the size it is shown: getSampleSize() and getScale() of
 * the metadata hold the target width and height in pixels (upright). The photo is sub-sampled by
 * powers of two while it stays at least that big, then turned upright by its EXIF rotation.
 * Returns null when the file can't be decoded.
 */
public final class BitmapLoader {

    public static Bitmap loadBitmap(ImageMetadata info) {
        String path = info.getPath();
        if (path == null) {
            return null;
        }
        int rotation = info.getRotation();
        boolean sideways = rotation == 90 || rotation == 270;
        // Raw (stored) dimensions and the target in the same orientation.
        int rawWidth = sideways ? info.height : info.width;
        int rawHeight = sideways ? info.width : info.height;
        int targetWidth = sideways ? info.getScale() : info.getSampleSize();
        int targetHeight = sideways ? info.getSampleSize() : info.getScale();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (targetWidth > 0 && targetHeight > 0) {
            while (rawWidth / (options.inSampleSize * 2) >= targetWidth
                    && rawHeight / (options.inSampleSize * 2) >= targetHeight) {
                options.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
