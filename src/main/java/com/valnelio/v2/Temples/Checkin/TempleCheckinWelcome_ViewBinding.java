/*
 * Connects the next_button view in the welcome layout to
 * TempleCheckinWelcome.handleLocationRequest through a debounced click listener. unbind removes
 * the listener and may run only once.
 */
package com.valnelio.v2.Temples.Checkin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class TempleCheckinWelcome_ViewBinding implements Unbinder {
  private TempleCheckinWelcome target;

  private View nextButtonClickView;

  public TempleCheckinWelcome_ViewBinding(final TempleCheckinWelcome target, View source) {
    this.target = target;

    View view;
    // Throws if next_button is missing from the layout. No field is assigned, only the click
    // handler.
    view = Utils.findRequiredView(source, R.id.next_button, "method 'handleLocationRequest'");
    nextButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.handleLocationRequest();
      }
    });
  }

  @Override
  public void unbind() {
    TempleCheckinWelcome target = this.target;
    // A second unbind call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    nextButtonClickView.setOnClickListener(null);
    nextButtonClickView = null;
  }
}
