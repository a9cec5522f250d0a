/*
 * Returns image picks under "image". It builds its own CursorLoader over external images and maps
 * each row to an ImageFile.
 */
package com.valnelio.FilePicker.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.valnelio.FilePicker.filter.entity.ImageFile;

/**
 * Picks photos (JPEG, PNG, GIF). Returns the picked ImageFile list under "image".
 */
public class ImagePickActivity extends BaseFilePickActivity<ImageFile> {

    /**
     * Lists every column readFile reads, so no field falls back to null or 0 from a missing
     * column.
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.ORIENTATION
    };

    @Override
    protected String getResultKey() {
        return "image";
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The three ? placeholders take the three MIME types in order. Sorting by DATE_ADDED DESC
        // puts the newest images first.
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                "mime_type=? or mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png", "image/gif"},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    protected ImageFile readFile(Cursor cursor) {
        ImageFile image = new ImageFile();
        image.setId(getLong(cursor, MediaStore.Images.Media._ID));
        image.setName(getString(cursor, MediaStore.Images.Media.TITLE));
        // The path is what the base class filters by suffix and uses as the selection key.
        image.setPath(getString(cursor, MediaStore.Images.Media.DATA));
        image.setSize(getLong(cursor, MediaStore.Images.Media.SIZE));
        image.setBucketId(getString(cursor, MediaStore.Images.Media.BUCKET_ID));
        image.setBucketName(getString(cursor, MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
        image.setDate(getLong(cursor, MediaStore.Images.Media.DATE_ADDED));
        // Orientation is stored in degrees, such as 0, 90, 180 or 270, so narrowing it to int
        // loses nothing.
        image.setOrientation((int) getLong(cursor, MediaStore.Images.Media.ORIENTATION));
        return image;
    }
}
