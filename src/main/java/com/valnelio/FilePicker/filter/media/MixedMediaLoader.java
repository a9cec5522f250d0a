/*
 * Builds a CursorLoader over the external MediaStore files table for rows whose MIME type is
 * audio/mp3 or video/mp4, newest added first.
 */
package com.valnelio.FilePicker.filter.media;

import android.content.Context;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

public final class MixedMediaLoader extends CursorLoader {

    /**
     * The MIME type column is included so readers can tell audio rows from video rows in the one
     * cursor.
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MIME_TYPE
    };

    public MixedMediaLoader(Context context) {
        super(context);
        setProjection(PROJECTION);
        setUri(MediaStore.Files.getContentUri("external"));
        setSortOrder(MediaStore.MediaColumns.DATE_ADDED + " DESC");
        setSelection("mime_type=? or mime_type=?");
        setSelectionArgs(new String[]{"audio/mp3", "video/mp4"});
    }
}
