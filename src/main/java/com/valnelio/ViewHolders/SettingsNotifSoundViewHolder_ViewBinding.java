/*
 * Wires the switch's click to switchSoundMode, assigns the switch and icon fields, and keeps the
 * switch so unbind can detach its listener.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class SettingsNotifSoundViewHolder_ViewBinding implements Unbinder {
  private SettingsNotifSoundViewHolder target;

  /**
   * Held apart from the holder field so unbind can still reach the view after nulling that field.
   */
  private View radioSwitchView;

  public SettingsNotifSoundViewHolder_ViewBinding(final SettingsNotifSoundViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The switch is found once, used for the click binding, then cast to Switch for the field.
    view = Utils.findRequiredView(source, R.id.radioSwitch, "method 'switchSoundMode'");
    target.notifSoundSwitch = Utils.castView(view, R.id.radioSwitch, "field 'notifSoundSwitch'", Switch.class);
    radioSwitchView = view;
    // Debouncing drops repeat taps that arrive before the listener re-enables itself, so a quick
    // double tap flips the preference once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.switchSoundMode();
      }
    });
    target.notifSoundIconView = Utils.findRequiredViewAsType(source, R.id.radioIcon, "field 'notifSoundIconView'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    SettingsNotifSoundViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notifSoundSwitch = null;
    target.notifSoundIconView = null;

    radioSwitchView.setOnClickListener(null);
    radioSwitchView = null;
  }
}
