/*
 * Binds the fragment's RecyclerView field to its view by id and clears it again on unbind. The
 * lookup is required and fails with an exception if the view is absent.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class AlarmAudioListFragment_ViewBinding implements Unbinder {
    private AlarmAudioListFragment target;

    public AlarmAudioListFragment_ViewBinding(AlarmAudioListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AlarmAudioListFragment target = this.target;
        // A second unbind call throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
