/*
 * Returns audio picks under "audio". AudioFileLoader supplies the cursor, and readFile turns each
 * row into an AudioFile.
 */
package com.valnelio.FilePicker.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.content.Loader;

import com.valnelio.FilePicker.filter.entity.AudioFile;
import com.valnelio.FilePicker.filter.media.AudioFileLoader;

/**
 * Picks audio files (MPEG, MP3, WMA) through AudioFileLoader. Returns the picked AudioFile list
 * under "audio".
 */
public class AudioPickActivity extends BaseFilePickActivity<AudioFile> {

    @Override
    protected String getResultKey() {
        return "audio";
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new AudioFileLoader(this);
    }

    @Override
    protected AudioFile readFile(Cursor cursor) {
        AudioFile audio = new AudioFile();
        // getLong and getString return 0 or null for a column the loader's cursor lacks, so a
        // missing column leaves that field empty and does not throw.
        audio.setId(getLong(cursor, MediaStore.Files.FileColumns._ID));
        audio.setName(getString(cursor, MediaStore.MediaColumns.TITLE));
        audio.setPath(getString(cursor, MediaStore.MediaColumns.DATA));
        audio.setSize(getLong(cursor, MediaStore.MediaColumns.SIZE));
        audio.setDate(getLong(cursor, MediaStore.MediaColumns.DATE_ADDED));
        // The column is looked up by name, so this Video.Media constant works only if the cursor
        // has a column with that name. Otherwise the duration is 0.
        audio.setDuration(getLong(cursor, MediaStore.Video.Media.DURATION));
        return audio;
    }
}
