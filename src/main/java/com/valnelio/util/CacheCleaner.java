/*
 * Deletes and measures the app's internal and external cache directories. clearCache walks each
 * directory depth-first, removing files before their parent, and swallows any exception.
 * getCacheSizeText and isCacheEmpty both add up file lengths over the same two directories through
 * calculateSize. The size methods use the context given to the constructor, while clearCache works
 * on the context passed to it.
 */
package com.valnelio.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public final class CacheCleaner {
    private Context context;

    public CacheCleaner(Context context) {
        this.context = context;
    }

    public final void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            this.deleteRecursive(dir);

            dir = context.getExternalCacheDir();
            this.deleteRecursive(dir);
        } catch (Exception ignored) {
        }
    }

    /**
     * A directory is deleted only after each of its children is. The first child that fails stops
     * the walk and returns false, leaving the rest in place. Null, or anything that is neither a
     * file nor a directory, gives false.
     */
    private boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = this.deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        } else {
            return fileOrDirectory != null && fileOrDirectory.isFile() ? fileOrDirectory.delete() : false;
        }
    }

    /**
     * Example: 1,572,864 bytes divided by 1,048,576 gives 1.5, formatted as "1.50 MB"; the English
     * locale keeps the decimal separator a dot.
     */
    public final String getCacheSizeText() {
        long size = 0L + this.calculateSize(this.context.getCacheDir()) + this.calculateSize(this.context.getExternalCacheDir());
        float sd = size / 1048576f;
        return String.format(Locale.ENGLISH, "%.2f MB", sd);
    }

    public final boolean isCacheEmpty() {
        long size = 0L + this.calculateSize(this.context.getCacheDir()) + this.calculateSize(this.context.getExternalCacheDir());
        float sd = size / 1048576f;
        // Any nonzero byte count gives a positive float, so this holds only when both directories
        // total exactly zero bytes.
        return sd == 0.0;
    }

    /**
     * A null dir, or a null result from listFiles(), throws inside the try; the exception is
     * printed and 0 is returned, so a missing external cache directory counts as 0.
     */
    private long calculateSize(File dir) {
        long size = 0L;

        try {
            File[] files = dir.listFiles();
            int count = files.length;

            for (int i = 0; i < count; ++i) {
                File file = files[i];
                size += file != null && file.isDirectory() ? this.calculateSize(file) : (file != null && file.isFile() ? file.length() : 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }
}
