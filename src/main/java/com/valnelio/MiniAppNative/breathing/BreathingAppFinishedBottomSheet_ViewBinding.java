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

    target.nameView = Utils.a(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.finishButton = Utils.a(source, R.id.finishButton, "field 'finishButton'", TextView.class);
  }
}
