/*
 * Builds a CursorLoader over the external MediaStore files table that returns audio rows of three
 * MIME types, newest added first. Each row carries the id, title, path, size, date added and
 * duration columns.
 */
package com.valnelio.FilePicker.filter.media;

import android.content.Context;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

public final class AudioFileLoader extends CursorLoader {

    private static final String[] PROJECTION = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.Video.Media.DURATION
    };

    public AudioFileLoader(Context context) {
        super(context);
        setProjection(PROJECTION);
        // This table holds every media kind, so the MIME selection alone limits the rows to audio.
        setUri(MediaStore.Files.getContentUri("external"));
        setSortOrder(MediaStore.MediaColumns.DATE_ADDED + " DESC");
        setSelection("mime_type=? or mime_type=? or mime_type=?");
        setSelectionArgs(new String[]{"audio/mpeg", "audio/mp3", "audio/x-ms-wma"});
    }
}
