/*
 * Wires the radio switch holder for ButterKnife: it fills the switch and icon fields and routes
 * clicks on the switch to toggleRadio. The switch view is kept in its own field so unbind can
 * still reach it after the target is gone. Unbind clears the target first, so a repeated call
 * throws.
 */
package com.valnelio.Settings.ViewHolders;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class SettingsGenericSwitchViewHolder_ViewBinding implements Unbinder {
  private SettingsGenericSwitchViewHolder target;

  private View switchView;

  public SettingsGenericSwitchViewHolder_ViewBinding(final SettingsGenericSwitchViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.radioSwitch, "method 'toggleRadio'");
    target.radioSwitch = Utils.castView(view, R.id.radioSwitch, "field 'radioSwitch'", Switch.class);
    switchView = view;
    // Clicks go through ButterKnife's debouncing listener, so rapid repeat taps are dropped before
    // toggleRadio runs.
    switchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.toggleRadio();
      }
    });
    target.radioIconImageUrl = Utils.findRequiredViewAsType(source, R.id.radioIcon, "field 'radioIconImageUrl'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    SettingsGenericSwitchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioSwitch = null;
    target.radioIconImageUrl = null;

    // Removing the listener keeps the view from holding on to the holder and calling toggleRadio
    // after unbind.
    switchView.setOnClickListener(null);
    switchView = null;
  }
}
