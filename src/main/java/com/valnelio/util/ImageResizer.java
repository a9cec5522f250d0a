/*
 * Shrinks an image file to fit within 600 x 800 while keeping its aspect ratio, rotates it
 * according to its EXIF orientation, and writes it as a quality-80 JPEG into a cache folder on
 * external storage. It returns the new file path, or an empty string on failure. resizeImage first
 * resolves a readable path, then reads only the bounds, picks a sample size with
 * calculateSampleSize, decodes the sampled bitmap and scales it onto a canvas of the target size.
 */
package com.valnelio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.valnelio.Utilities.StorageHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageResizer {

    /**
     * Any exception inside the body ends with an empty string rather than a thrown error.
     */
    public static String resizeImage(Context context, String filePath, boolean is_post) {

        try {
            Bitmap bitmap;

            String path_of_00 = filePath;

            // Post images on API 24 and above get their path from processImagePath; every other
            // case resolves the string through AppUtils.getPathFromUri and falls back to the raw
            // string when that gives null.
            if (is_post) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    path_of_00 = processImagePath(filePath, context);
                } else {
                    path_of_00 = AppUtils.getPathFromUri(context, Uri.parse(filePath));
                    if (path_of_00 == null)
                        path_of_00 = filePath;
                }
            } else {
                path_of_00 = filePath;
                path_of_00 = AppUtils.getPathFromUri(context, Uri.parse(filePath));
                if (path_of_00 == null)
                    path_of_00 = filePath;
            }


            filePath = path_of_00;

            // 600 / 800 = 0.75, which is the compression_ratio used below to decide which side is
            // the limit.
            int targetWidth = 600;
            int targetHeight = 800;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth, outHeight and outMimeType without allocating
            // pixels; the returned bitmap is null.
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(filePath, options);

            // A null MIME type means decoding the string as a file path failed, so it is opened as
            // a content URI through the ContentResolver instead.
            if (options.outMimeType == null) {
                InputStream in = context.getContentResolver()
                        .openInputStream(Uri.parse(filePath));
                bitmap = BitmapFactory.decodeStream(in, null, options);
                if (in != null)
                    in.close();

            }


            int actualHeight = options.outHeight;
            int actualWidth = options.outWidth;
            float ratio = (float) actualWidth / actualHeight;
            float compression_ratio = 0.75f;
            // Fit the image into targetWidth x targetHeight, keeping its aspect ratio
            if (actualHeight > targetHeight || actualWidth > targetWidth) {
                // An image taller than 3:4 is capped by height: 1000x2000 (ratio 0.5) becomes
                // 400x800. A wider image is capped by width, and an exact 3:4 image becomes
                // 600x800. An image already inside both bounds keeps its size.
                if (ratio < compression_ratio) {
                    actualWidth = (int) ((targetHeight / (float) actualHeight) * actualWidth);
                    actualHeight = targetHeight;
                } else if (ratio > compression_ratio) {
                    actualHeight = (int) ((targetWidth / (float) actualWidth) * actualHeight);
                    actualWidth = targetWidth;
                } else {
                    actualHeight = targetHeight;
                    actualWidth = targetWidth;
                }
            }
            // The sample size is chosen against the final target size, so the sampled decode stays
            // near that size before the exact scaling below.
            options.inSampleSize = calculateSampleSize(options, actualWidth, actualHeight);
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[16 * 1024];

            try {
                // The outWidth and outHeight from this decode are the decoded size used for ratioX
                // and ratioY below.
                int sampleSize = options.inSampleSize;
                options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                bitmap = BitmapFactory.decodeFile(filePath, options);

                if (options.outMimeType == null) {
                    InputStream in = context.getContentResolver()
                            .openInputStream(Uri.parse(filePath));
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                    if (in != null)
                        in.close();

                }

            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();
            }

            Bitmap scaledBitmap = null;

            try {
                // The output bitmap is created at the exact target size and receives the scaled
                // drawing.
                scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();
            }

            // The bitmap is drawn centred on (middleX, middleY) and then scaled about that centre,
            // so it exactly fills actualWidth x actualHeight. For example, 3000x2000 decoded at a
            // sample size of 5 is 600x400 and gives 1.0 on both axes.
            float ratioX = actualWidth / (float) options.outWidth;
            float ratioY = actualHeight / (float) options.outHeight;
            float middleX = actualWidth / 2.0f;
            float middleY = actualHeight / 2.0f;

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            // FILTER_BITMAP_FLAG applies bilinear filtering when the decoded bitmap is scaled onto
            // the canvas.
            canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

            //check the rotation of the image and display it properly
            ExifInterface exif;
            try {
                exif = new ExifInterface(filePath);

                // EXIF orientation 6, 3 and 8 map to 90, 180 and 270 degree rotations. Any other
                // value, including the default 0 when the tag is missing, leaves the identity
                // matrix.
                int orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, 0);
                Log.d("EXIF", "Exif: " + orientation);
                Matrix matrix = new Matrix();
                if (orientation == 6) {
                    matrix.postRotate(90);
                    Log.d("EXIF", "Exif: " + orientation);
                } else if (orientation == 3) {
                    matrix.postRotate(180);
                    Log.d("EXIF", "Exif: " + orientation);
                } else if (orientation == 8) {
                    matrix.postRotate(270);
                    Log.d("EXIF", "Exif: " + orientation);
                }
                // A 90 or 270 degree rotation swaps the sides, so a 600x400 result is saved as
                // 400x600.
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                        scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                        true); // rotating bitmap
            } catch (IOException e) {
                e.printStackTrace();
            }


            FileOutputStream out = null;
            String filename;
            filename = createCacheFile();
            try {
                out = new FileOutputStream(filename);
                // JPEG quality 80 sets the trade-off between file size and detail for the saved
                // copy.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);


            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A cache file that can't be opened gives an empty string, like the other
                // failures.
                return "";
            } finally {
                // The stream is closed on both paths; an IOException from close reaches the outer
                // catch.
                if (out != null)
                    out.close();
            }

            // The bitmap is recycled only after the JPEG has been written, since compress still
            // needs its pixels.
            scaledBitmap.recycle();

            Log.i("filesize", String.valueOf(new File(filename).length()));
            filePath = filename;

            return filePath;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private static String processImagePath(String path, Context context) {

        final String processed_dir = StorageHelper.getPicturesDirectory(context) + File.separator;
        File path_inst = new File(path);
        String filename = path_inst.getName();
        path = processed_dir + filename;
        path_inst.delete();
        return path;
    }

    /**
     * Creates the cache folder if needed and names each file by the current time in milliseconds,
     * so two calls in the same millisecond get the same path.
     */
    private static String createCacheFile() {
        File mFolder = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images" + "/.cache");
        if (!mFolder.exists()) {
            mFolder.mkdirs();
        }
        return mFolder.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Starts from the smaller of the rounded side ratios, then raises the value until the sampled
     * pixel count is at most twice the requested area. Example: 4000x3000 against 600x450 gives
     * round(6.67) = 7 on both sides, and 12,000,000 / 49 ≈ 244,898 is within the 540,000 cap, so
     * the result is 7.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int
            reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }
        float totalPixels = width * height;
        float totalReqPixelsCap = reqWidth * reqHeight * 2;
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }
}
