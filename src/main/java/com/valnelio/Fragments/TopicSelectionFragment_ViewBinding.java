/*
 * Connects the fields of TopicSelectionFragment to views under a root view and wires closeButton
 * clicks to closeActivity; unbind clears them. All six lookups are required, so a layout missing
 * any of these ids fails at bind time instead of leaving a null field. The constructor has to run
 * on the inflated view before the fragment uses a field, and unbind may be called only once.
 */
package com.valnelio.Fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class TopicSelectionFragment_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind, which makes a second unbind throw.
   */
  private TopicSelectionFragment target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View closeButtonView;

  public TopicSelectionFragment_ViewBinding(final TopicSelectionFragment target, View source) {
    this.target = target;

    View view;
    target.topicRecyclerView = Utils.findRequiredViewAsType(source, R.id.topicRecyclerView, "field 'topicRecyclerView'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.progress_message = Utils.findRequiredViewAsType(source, R.id.progress_message, "field 'progress_message'", TextView.class);
    target.retry_message = Utils.findRequiredViewAsType(source, R.id.retry_message, "field 'retry_message'", TextView.class);
    target.progressbar_container = Utils.findRequiredViewAsType(source, R.id.progressbar_container, "field 'progressbar_container'", RelativeLayout.class);
    // The same lookup supplies the closeButton field and the click target.
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'closeActivity'");
    target.closeButton = Utils.castView(view, R.id.closeButton, "field 'closeButton'", TextView.class);
    closeButtonView = view;
    // ButterKnife's debouncing listener filters rapid repeat taps, so the save is not started
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TopicSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicRecyclerView = null;
    target.progress_bar = null;
    target.progress_message = null;
    target.retry_message = null;
    target.progressbar_container = null;
    target.closeButton = null;

    // Removing the listener ensures no click reaches the fragment after its fields have been
    // cleared.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
