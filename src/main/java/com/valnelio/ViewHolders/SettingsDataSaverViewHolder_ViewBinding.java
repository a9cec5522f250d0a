/*
 * Finds the switch and icon views by id, assigns them to the holder, and keeps the switch so
 * unbind can remove its click listener.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

/**
 * ButterKnife binding for SettingsDataSaverViewHolder. It also wires the switch's click to
 * toggleDataSaver.
 */
public class SettingsDataSaverViewHolder_ViewBinding implements Unbinder {
  private SettingsDataSaverViewHolder target;

  /**
   * Kept separately so unbind can remove the click listener after the holder's field has been
   * nulled.
   */
  private View radioSwitchView;

  public SettingsDataSaverViewHolder_ViewBinding(final SettingsDataSaverViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The description names the method because this view's first use is the click binding. It is
    // then cast to Switch for the field.
    view = Utils.findRequiredView(source, R.id.radioSwitch, "method 'toggleDataSaver'");
    target.radioSwitch = Utils.castView(view, R.id.radioSwitch, "field 'radioSwitch'", Switch.class);
    radioSwitchView = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so one
    // tap triggers at most one toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toggleDataSaver();
      }
    });
    target.radioIconView = Utils.findRequiredViewAsType(source, R.id.radioIcon, "field 'radioIconView'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    SettingsDataSaverViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioSwitch = null;
    target.radioIconView = null;

    radioSwitchView.setOnClickListener(null);
    radioSwitchView = null;
  }
}
