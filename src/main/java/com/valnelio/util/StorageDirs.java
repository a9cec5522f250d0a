/*
 * Manages app folders on external storage, plus a temporary crop folder under the app's media
 * directory. initDirectories must run before getSentDirectory or getTempDirectory, which return
 * null until it does. It resolves four paths and creates any that are missing. saveBitmapToCache
 * writes a bitmap as PNG into the crop folder, and clearTempCrop deletes that folder with all its
 * contents.
 */
package com.valnelio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class StorageDirs {

    private static File appDir;
    private static File sentDir;
    private static File videosDir;
    private static File tempDir;


    public static void initDirectories() {
        // Each path has a leading separator joined to the storage root, and File normalises the
        // result into one child path.
        appDir = new File(Environment.getExternalStorageDirectory(), File.separator + "valneLio");
        videosDir = new File(Environment.getExternalStorageDirectory(), File.separator + "valneLio/videos/");
        // java.io.File collapses the doubled separator, so this resolves to valneLio/videos/sent.
        sentDir = new File(Environment.getExternalStorageDirectory(), File.separator + "valneLio/videos//sent/");
        tempDir = new File(Environment.getExternalStorageDirectory(), File.separator + "valneLio/Temp/");

        createDirectories(appDir, videosDir, sentDir,tempDir);
    }


    /**
     * Folders are checked and created in argument order, and mkdirs also creates missing parents.
     * Its boolean result is not checked.
     */
    private static void createDirectories(File... files) {
        try {
            for (File file : files) {
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String saveBitmapToCache(Context context,Bitmap bitmap)
    {
        // The file name is the current time in milliseconds with no extension. Two saves in the
        // same millisecond would use the same file.
        File dir = new File(getTempCropDirectory(context), String.valueOf(System.currentTimeMillis()));
        FileOutputStream out = null;
        boolean saved = false;
        try {
            out = new FileOutputStream(dir);
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // PNG is a lossless format, the compression factor (100) is ignored
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // A failed close counts as a failed save even if compress succeeded.
                saved = false;
                e.printStackTrace();
            }
        }
        // On failure the partial file is deleted and null is returned, so callers must handle
        // null.
        if (!saved) {
            dir.delete();
            return null;
        }
        return dir.getAbsolutePath();
    }

    private static File getTempCropDirectory(Context context) {
        // The extra slash before TempCrop is normalised by File. The folder is created on demand
        // on every call.
        File mediaFile = new File(AppUtils.getExternalMediaDir(context) + File.separator + "valneLio" + File.separator + "/TempCrop/");
        if (!mediaFile.exists()) {
            mediaFile.mkdirs();
        }
        return mediaFile;
    }

    public static File getSentDirectory() {
        return sentDir;
    }
    public static File getTempDirectory() {
        return tempDir;
    }

    /**
     * Depth-first: children are deleted first because File.delete cannot remove a non-empty
     * directory. A null from listFiles is skipped.
     */
    private static void deleteRecursively(File file)
    {
        if(file!=null&&file.exists())
        {
            if (file.isDirectory())
            {
                File[] files=file.listFiles();
                if(files!=null) {
                    for (File child : files)
                        deleteRecursively(child);
                }
            }
            if(file.exists())
                file.delete();
        }
    }
    public static void clearTempCrop(Context context)
    {
        // The folder is recreated if missing just before this deletes it. The folder itself is
        // removed, and the next save recreates it.
        deleteRecursively(getTempCropDirectory(context));
    }

}
