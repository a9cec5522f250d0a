/*
 * Connects a SettingsNotificationRow to its layout. The constructor looks up both text views and
 * the row's parent view, then sends clicks on the parent to clickedOnNotificationRow; unbind
 * reverses each step. Every lookup is required, so a layout missing any of these ids fails when
 * the binding is built.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class SettingsNotificationRow_ViewBinding implements Unbinder {
    private SettingsNotificationRow target;

    private View notificationParentView;

    public SettingsNotificationRow_ViewBinding(final SettingsNotificationRow target, View source) {
        this.target = target;

        View view;
        target.notificationCountTextView = Utils.findRequiredViewAsType(source, R.id.notificationCountTextView, "field 'notificationCountTextView'", TextView.class);
        target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.notificationTextView, "field 'notificationTextView'", TextView.class);
        // The parent view is kept in this binding only so unbind can detach its listener; the
        // holder has no field for it.
        view = Utils.findRequiredView(source, R.id.notificationParentView, "method 'clickedOnNotificationRow'");
        notificationParentView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a rapid
        // double tap routes only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickedOnNotificationRow();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsNotificationRow target = this.target;
        // A second unbind throws because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notificationCountTextView = null;
        target.notificationTextView = null;

        notificationParentView.setOnClickListener(null);
        notificationParentView = null;
    }
}
