/*
 * Binds the ringing screen's five views into MainAlarmActivity fields and routes taps on the
 * snooze and dismiss views to the activity's snoozeAlarm and dismissAlarm methods. unbind undoes
 * both steps and may run only once.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class MainAlarmActivity_ViewBinding implements Unbinder {
    private MainAlarmActivity target;

    /**
     * Private copies of the two clickable views let unbind detach their listeners after the
     * activity's fields have been cleared.
     */
    private View snoozeAlarmClickView;

    private View dismissAlarmClickView;

    public MainAlarmActivity_ViewBinding(final MainAlarmActivity target, View source) {
        View view;
        this.target = target;

        target.mainTimeView = Utils.findRequiredViewAsType(source, R.id.mainTimeView, "field 'mainTimeView'", TextView.class);
        // A missing id throws IllegalStateException naming the handler method, and a view of the
        // wrong class throws naming the field.
        view = Utils.findRequiredView(source, R.id.snoozeAlarm, "method 'snoozeAlarm'");
        target.snoozeAlarm = Utils.castView(view, R.id.snoozeAlarm, "field 'snoozeAlarm'", TextView.class);
        snoozeAlarmClickView = view;
        // The debouncing listener drops a second tap that comes quickly, so one double tap does
        // not run snoozeAlarm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.snoozeAlarm();
            }
        });
        view = Utils.findRequiredView(source, R.id.dismissAlarmView, "method 'dismissAlarm'");
        target.dismissAlarmView = Utils.castView(view, R.id.dismissAlarmView, "field 'dismissAlarmView'", TextView.class);
        dismissAlarmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.dismissAlarm();
            }
        });
        target.alarmImageView = Utils.findRequiredViewAsType(source, R.id.alarmImageView, "field 'alarmImageView'", SimpleDraweeView.class);
        target.mainAlarmTitleView = Utils.findRequiredViewAsType(source, R.id.mainAlarmTitleView, "field 'mainAlarmTitleView'", TextView.class);
    }

    /**
     * Clearing this.target before anything else makes a repeat call throw instead of clearing
     * fields that are already null.
     */
    @Override
    public void unbind() {
        MainAlarmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainTimeView = null;
        target.snoozeAlarm = null;
        target.dismissAlarmView = null;
        target.alarmImageView = null;
        target.mainAlarmTitleView = null;

        snoozeAlarmClickView.setOnClickListener(null);
        snoozeAlarmClickView = null;
        dismissAlarmClickView.setOnClickListener(null);
        dismissAlarmClickView = null;
    }
}
