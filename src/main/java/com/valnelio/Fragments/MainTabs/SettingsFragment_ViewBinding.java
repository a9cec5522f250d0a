/*
 * Binds SettingsFragment's four view fields and sends clicks on the reload button to
 * getSettingsFromServer through a ButterKnife debouncing listener. Every lookup is required and
 * throws when its id is missing. unbind clears the fields and the button's listener, and throws if
 * the bindings were already cleared.
 */
package com.valnelio.Fragments.MainTabs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;
    private View reloadButtonView;

    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        // Found under the click method's name first, so a missing id reports the click binding,
        // then cast to Button for the field.
        View view = Utils.findRequiredView(source, R.id.reloadButton, "method 'getSettingsFromServer'");
        target.reloadButton = Utils.castView(view, R.id.reloadButton, "field 'reloadButton'", Button.class);
        reloadButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.getSettingsFromServer();
            }
        });
        target.progressbar_container = Utils.findRequiredViewAsType(source, R.id.progressbar_container, "field 'progressbar_container'", RelativeLayout.class);
        target.settingsRecyclerView = Utils.findRequiredViewAsType(source, R.id.settings_recycler_view, "field 'settingsRecyclerView'", RecyclerView.class);
        target.noInternetLayout = Utils.findRequiredViewAsType(source, R.id.noInternetLayoutContainer, "field 'noInternetLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reloadButton = null;
        target.progressbar_container = null;
        target.settingsRecyclerView = null;
        target.noInternetLayout = null;

        // Removing the listener drops its captured reference to the fragment.
        reloadButtonView.setOnClickListener(null);
        reloadButtonView = null;
    }
}
