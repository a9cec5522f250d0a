/*
 * Binds the intro fragment's start button to its field and routes clicks to setStartButtonClicked.
 * unbind clears the field and the click listener, and throws if called twice.
 */
package com.valnelio.MiniAppNative.breathing;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class BreathingAppIntroFragment_ViewBinding implements Unbinder {
  private BreathingAppIntroFragment target;

  private View startButtonView;

  public BreathingAppIntroFragment_ViewBinding(final BreathingAppIntroFragment target,
      View source) {
    this.target = target;

    View view;
    // The one lookup serves both as the field value and as the click target; it is stored so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.startButton, "method 'setStartButtonClicked'");
    target.startButton = Utils.castView(view, R.id.startButton, "field 'startButton'", TextView.class);
    startButtonView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the next frame,
    // so the state change is not triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setStartButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BreathingAppIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startButton = null;

    // Removing the listener drops the view's reference to the fragment.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
  }
}
