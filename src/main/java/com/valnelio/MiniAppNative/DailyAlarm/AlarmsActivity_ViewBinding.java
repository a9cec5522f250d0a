/*
 * Connects AlarmsActivity's annotated fields and click handlers to the inflated layout, and undoes
 * this in unbind. The constructor looks up four views by id, each required. It attaches debouncing
 * click listeners that forward to clickShareButton and createAlarmFABClicked. The clicked views
 * are kept so unbind can detach their listeners.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valnelio.R;

public class AlarmsActivity_ViewBinding implements Unbinder
{
    private AlarmsActivity target;

    private View shareButtonView;

    private View createAlarmFabView;

    public AlarmsActivity_ViewBinding(final AlarmsActivity target, View source)
    {
        this.target = target;

        View view;
        // A missing view, or one of the wrong type, throws with the field named in the message.
        target.toolbarBackButton = Utils.findRequiredViewAsType(source, R.id.toolbar_back_button, "field 'toolbarBackButton'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.share_button, "method 'clickShareButton'");
        target.shareButton = Utils.castView(view, R.id.share_button, "field 'shareButton'", TextView.class);
        shareButtonView = view;
        // The debouncing listener ignores a second click that arrives before the first one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.clickShareButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.create_alarm_fab, "method 'createAlarmFABClicked'");
        target.create_alarm_fab = Utils.castView(view, R.id.create_alarm_fab, "field 'create_alarm_fab'", FloatingActionButton.class);
        createAlarmFabView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.createAlarmFABClicked();
            }
        });
    }

    @Override
    public void unbind()
    {
        AlarmsActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbarBackButton = null;
        target.toolbarTitle = null;
        target.shareButton = null;
        target.create_alarm_fab = null;

        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
        createAlarmFabView.setOnClickListener(null);
        createAlarmFabView = null;
    }
}
