/*
 * Binds VideoParentFragment's seven view fields from the inflated layout and clears them in
 * unbind; it wires no click listeners. Only the progress bar and the two message texts use
 * required lookups. progress_container uses findViewById, and the content area, scroll view and
 * tag strip use optional lookups, so these four fields are null when their ids are absent. A
 * second unbind throws IllegalStateException.
 */
package com.valnelio.Fragments.MainTabs;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class VideoParentFragment_ViewBinding implements Unbinder {
    private VideoParentFragment target;

    public VideoParentFragment_ViewBinding(VideoParentFragment target, View source) {
        this.target = target;

        target.progress_container = source.findViewById(R.id.progressbar_container);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.progress_message = Utils.findRequiredViewAsType(source, R.id.progress_message, "field 'progress_message'", TextView.class);
        target.retry_message = Utils.findRequiredViewAsType(source, R.id.retry_message, "field 'retry_message'", TextView.class);
        // setContentVisible and the tag-building methods call these three fields without null
        // checks, so the layout needs these ids for those paths.
        target.dataView = Utils.findOptionalViewAsType(source, R.id.dataView, "field 'dataView'", LinearLayout.class);
        target.tagParentScrollView = Utils.findOptionalViewAsType(source, R.id.tagParentScrollView, "field 'tagParentScrollView'", HorizontalScrollView.class);
        target.horizontalTagView = Utils.findOptionalViewAsType(source, R.id.horizontalTagView, "field 'horizontalTagView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoParentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the bindings as released before the fields are nulled.
        this.target = null;

        target.progress_container = null;
        target.progress_bar = null;
        target.progress_message = null;
        target.retry_message = null;
        target.dataView = null;
        target.tagParentScrollView = null;
        target.horizontalTagView = null;
    }
}
