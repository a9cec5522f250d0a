/*
 * Connects SnoozeAlarmDialog's radio_group field and its OK and Cancel click handlers to views of
 * the dialog's content, using debounced listeners, and disconnects them on unbind. Construction
 * throws if any of the three ids is missing or the wrong type; unbind throws if it has already
 * run.
 */
package com.valnelio.dialog;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class SnoozeAlarmDialog_ViewBinding implements Unbinder {
  private SnoozeAlarmDialog target;

  /**
   * Neither button has a field on the dialog, so these references are what unbind uses to detach
   * their listeners.
   */
  private View cancelClickView;

  private View okClickView;

  public SnoozeAlarmDialog_ViewBinding(final SnoozeAlarmDialog target, View source) {
    this.target = target;

    View view;
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'cancelClicked'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.cancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.okButton, "method 'okClicked'");
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.okClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SnoozeAlarmDialog target = this.target;
    // target serves as the bound flag; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio_group = null;

    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
  }
}
