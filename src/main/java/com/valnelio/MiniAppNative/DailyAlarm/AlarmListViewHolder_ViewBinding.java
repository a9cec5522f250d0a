/*
 * Wires the alarm row holder's switch, image and text fields to their views by id and makes the
 * whole row clickable through parentViewClicked. Every lookup here is required and throws if its
 * id is missing from the layout. unbind nulls the holder's fields, detaches the row click listener
 * and may be called only once.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class AlarmListViewHolder_ViewBinding implements Unbinder {
    private AlarmListViewHolder target;

    /**
     * The row view has no field on the holder, so this reference is the only way unbind can reach
     * it to detach the listener.
     */
    private View parentView;

    public AlarmListViewHolder_ViewBinding(final AlarmListViewHolder target, View source) {
        this.target = target;

        View view;
        target.alarmSwitchView = Utils.findRequiredViewAsType(source, R.id.alarmSwitchView, "field 'alarmSwitchView'", Switch.class);
        target.alarmImageView = Utils.findRequiredViewAsType(source, R.id.alarmImageView, "field 'alarmImageView'", SimpleDraweeView.class);
        target.alarmTitleView = Utils.findRequiredViewAsType(source, R.id.alarmTitleView, "field 'alarmTitleView'", TextView.class);
        target.alarmTimeView = Utils.findRequiredViewAsType(source, R.id.alarmTimeView, "field 'alarmTimeView'", TextView.class);
        target.alarmFreequencyTextView = Utils.findRequiredViewAsType(source, R.id.alarmFrequencyTextView, "field 'alarmFreequencyTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.parentView, "method 'parentViewClicked'");
        parentView = view;
        // Debounced so rapid taps do not send several edit-alarm broadcasts at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.parentViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AlarmListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.alarmSwitchView = null;
        target.alarmImageView = null;
        target.alarmTitleView = null;
        target.alarmTimeView = null;
        target.alarmFreequencyTextView = null;

        parentView.setOnClickListener(null);
        parentView = null;
    }
}
