/*
 * Returns video picks under "video". VideoFileLoader supplies the cursor, and readFile turns each
 * row into a VideoFile.
 */
package com.valnelio.FilePicker.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.content.Loader;

import com.valnelio.FilePicker.filter.entity.VideoFile;
import com.valnelio.FilePicker.filter.media.VideoFileLoader;

/**
 * Picks videos (MPEG, MP4) through VideoFileLoader. Returns the picked VideoFile list under
 * "video".
 */
public class VideoPickActivity extends BaseFilePickActivity<VideoFile> {

    @Override
    protected String getResultKey() {
        return "video";
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new VideoFileLoader(this);
    }

    @Override
    protected VideoFile readFile(Cursor cursor) {
        VideoFile video = new VideoFile();
        // Columns are read by name, so if the loader's projection lacks any of them, that field is
        // set to 0 or null.
        video.setId(getLong(cursor, MediaStore.Files.FileColumns._ID));
        video.setName(getString(cursor, MediaStore.MediaColumns.TITLE));
        video.setPath(getString(cursor, MediaStore.MediaColumns.DATA));
        video.setSize(getLong(cursor, MediaStore.MediaColumns.SIZE));
        // The bucket id and name group the videos by the folder that holds them.
        video.setBucketId(getString(cursor, MediaStore.Video.Media.BUCKET_ID));
        video.setBucketName(getString(cursor, MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
        video.setDate(getLong(cursor, MediaStore.MediaColumns.DATE_ADDED));
        video.setDuration(getLong(cursor, MediaStore.Video.Media.DURATION));
        return video;
    }
}
