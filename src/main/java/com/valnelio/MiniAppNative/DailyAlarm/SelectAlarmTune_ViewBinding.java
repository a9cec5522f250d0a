/*
 * Binds the tune picker's share button into SelectAlarmTune.shareButton, throwing if the layout
 * lacks it, and clears that field in unbind, which throws if it is called a second time.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class SelectAlarmTune_ViewBinding implements Unbinder {
    private SelectAlarmTune target;

    public SelectAlarmTune_ViewBinding(SelectAlarmTune target, View source) {
        this.target = target;

        target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectAlarmTune target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareButton = null;
    }
}
