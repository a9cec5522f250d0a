/*
 * Binds the alarm list fragment's RecyclerView and empty-state view by id and clears both on
 * unbind.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class AlarmListFragment_ViewBinding implements Unbinder {
    private AlarmListFragment target;

    public AlarmListFragment_ViewBinding(AlarmListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Unlike the RecyclerView lookup, this one is not required. A layout without this id
        // leaves the field null instead of failing here.
        target.alarmEmptyTextView = source.findViewById(R.id.no_alarms_view);
    }

    @Override
    public void unbind() {
        AlarmListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.alarmEmptyTextView = null;
    }
}
