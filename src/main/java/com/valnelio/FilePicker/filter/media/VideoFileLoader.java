/*
 * Builds a CursorLoader over MediaStore's external video table for MPEG and MP4 rows, newest added
 * first. Each row carries the id, title, path, size, bucket id and name, date added and duration.
 */
package com.valnelio.FilePicker.filter.media;

import android.content.Context;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

public final class VideoFileLoader extends CursorLoader {

    private static final String[] PROJECTION = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.Video.Media.DURATION
    };

    public VideoFileLoader(Context context) {
        super(context);
        setProjection(PROJECTION);
        setUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        setSortOrder(MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // The two placeholders are bound in order to the two MIME strings below, and a match on
        // either one includes the row.
        setSelection("mime_type=? or mime_type=?");
        setSelectionArgs(new String[]{"video/mpeg", "video/mp4"});
    }
}
