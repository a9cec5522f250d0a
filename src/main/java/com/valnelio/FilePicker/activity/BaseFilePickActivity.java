/*
 * onCreate reads the "MaxNumber" and "Suffix" extras, restores saved paths, builds a done button
 * above a multi-choice list, and starts loader 0, whose cursor the subclass's onCreateLoader
 * supplies. onLoadFinished rebuilds the file list and the adapter rows in step and checks again
 * any row whose path was selected. Item clicks keep each file's selected flag and the path set in
 * line with the list's checks and refuse checks beyond the limit. Done gathers the flagged files
 * and finishes.
 */
package com.valnelio.FilePicker.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.valnelio.FilePicker.ToastHelper;
import com.valnelio.FilePicker.filter.entity.BaseFile;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Lists the device's media of one kind, newest first, from the loader the subclass gives. The user
 * ticks up to "MaxNumber" items (default 1) and presses done; the ticked files go back under the
 * subclass's result key as an ArrayList of parcelables, with RESULT_OK. When "Suffix" (a String
 * array) is given, only files whose path ends with one of the suffixes are listed.
 */
abstract class BaseFilePickActivity<T extends BaseFile> extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Index i here is adapter row i and list position i. Every update keeps the two in step.
     */
    private final ArrayList<T> files = new ArrayList<>();
    /**
     * Selection is kept by path, not position, so it survives reloads and recreation, when rows
     * may move.
     */
    private final HashSet<String> selectedPaths = new HashSet<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private int maxNumber;
    /**
     * Null or empty means every file is listed.
     */
    private String[] suffixes;

    protected abstract String getResultKey();

    /**
     * Reads one row into a file, or returns null to skip the row.
     */
    protected abstract T readFile(Cursor cursor);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is absent the limit is 1, so the list still uses multi-choice mode but only
        // one item can be checked.
        maxNumber = getIntent().getIntExtra("MaxNumber", 1);
        suffixes = getIntent().getStringArrayExtra("Suffix");
        // After recreation the saved paths come back before the loader delivers rows, so
        // onLoadFinished can check them again.
        if (savedInstanceState != null) {
            ArrayList<String> saved = savedInstanceState.getStringArrayList("SelectedPaths");
            if (saved != null) {
                selectedPaths.addAll(saved);
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button doneButton = new Button(this);
        doneButton.setText(android.R.string.ok);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView has already toggled the item before this runs, so checked is the
                // new state.
                boolean checked = listView.isItemChecked(position);
                // With maxNumber 2, checking a third item gives a count of 3 > 2. The item is
                // unchecked again and the file's flag is left unchanged.
                if (checked && listView.getCheckedItemCount() > maxNumber) {
                    listView.setItemChecked(position, false);
                    ToastHelper.getInstance(BaseFilePickActivity.this).show("Up to " + maxNumber);
                    return;
                }
                // This is safe only because files and the adapter rows share positions.
                T file = files.get(position);
                file.setSelected(checked);
                if (checked) {
                    selectedPaths.add(file.getPath());
                } else {
                    selectedPaths.remove(file.getPath());
                }
            }
        });
        root.addView(doneButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the list take all the space left below the button.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        setContentView(root);

        // Loader id 0 calls back into the subclass's onCreateLoader. On recreation the existing
        // loader is reused and its cursor delivered again.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only paths are saved, because files are rebuilt from the cursor each time.
        outState.putStringArrayList("SelectedPaths", new ArrayList<>(selectedPaths));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // All three are cleared together so that new rows start at position 0 in each.
        files.clear();
        adapter.clear();
        listView.clearChoices();
        if (cursor != null) {
            // Rewinds first, because a cursor delivered again may already be positioned after its
            // last row.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                T file = readFile(cursor);
                if (file != null && hasAllowedSuffix(file.getPath())) {
                    files.add(file);
                    // The row shows the title, or the path when the title is null.
                    adapter.add(file.getName() != null ? file.getName() : file.getPath());
                    if (selectedPaths.contains(file.getPath())) {
                        file.setSelected(true);
                        // The file was just appended, so its position is files.size() - 1.
                        listView.setItemChecked(files.size() - 1, true);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        files.clear();
        adapter.clear();
    }

    private boolean hasAllowedSuffix(String path) {
        // With no suffixes, every path passes, including a null one.
        if (suffixes == null || suffixes.length == 0) {
            return true;
        }
        if (path == null) {
            return false;
        }
        for (String suffix : suffixes) {
            // The dot is added and both sides are lowercased, so "mp3" matches "/a/B.MP3" but not
            // "/a/bmp3".
            if (path.toLowerCase().endsWith("." + suffix.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private void returnSelection() {
        ArrayList<T> selected = new ArrayList<>();
        // Results follow list order (newest first), not the order the user ticked them.
        for (T file : files) {
            if (file.isSelected()) {
                selected.add(file);
            }
        }
        Intent result = new Intent();
        // The raw cast lets a list of T go where a list of Parcelable elements is typed.
        result.putParcelableArrayListExtra(getResultKey(), (ArrayList) selected);
        setResult(RESULT_OK, result);
        finish();
    }

    protected static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex gives -1 for an absent column, which becomes null here and 0 in getLong.
        return index < 0 ? null : cursor.getString(index);
    }

    protected static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0L : cursor.getLong(index);
    }
}
