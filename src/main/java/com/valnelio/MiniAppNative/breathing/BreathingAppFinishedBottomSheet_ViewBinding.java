/*
 * Binds the finished sheet's nameView and finishButton fields to views found by id under source,
 * and clears them on unbind; calling unbind a second time throws IllegalStateException.
 */
package com.valnelio.MiniAppNative.breathing;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class BreathingAppFinishedBottomSheet_ViewBinding implements Unbinder {
  private BreathingAppFinishedBottomSheet target;

  public BreathingAppFinishedBottomSheet_ViewBinding(BreathingAppFinishedBottomSheet target,
      View source) {
    this.target = target;

    // A required lookup: it throws if the id is missing or the view is not a TextView.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.finishButton = Utils.findRequiredViewAsType(source, R.id.finishButton, "field 'finishButton'", TextView.class);
  }

  @Override
  public void unbind() {
    BreathingAppFinishedBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.finishButton = null;
  }
}
