/*
 * Connects the fields of TempleFeedFragment to views found under a root view and wires clicks on
 * the retry link to onRetryClick; unbind reverses this. The constructor must run on the inflated
 * layout before the fragment uses any bound field. progress_container and retry_message are
 * required lookups that fail when the id is absent, while the other lookups may leave their field
 * null.
 */
package com.valnelio.Fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class TempleFeedFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also marks the bindings as released.
   */
  private TempleFeedFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View retryMessageView;

  public TempleFeedFragment_ViewBinding(final TempleFeedFragment target, View source) {
    this.target = target;

    View view;
    target.progress_container = Utils.findRequiredView(source, R.id.progressbar_container, "field 'progress_container'");
    target.progress_bar = Utils.findOptionalViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.progress_message = Utils.findOptionalViewAsType(source, R.id.progress_message, "field 'progress_message'", TextView.class);
    target.progress_message_subtext = Utils.findOptionalViewAsType(source, R.id.progress_subtext, "field 'progress_message_subtext'", TextView.class);
    // A single lookup serves both the retry_message field and its click handler.
    view = Utils.findRequiredView(source, R.id.retry_message, "field 'retry_message' and method 'onRetryClick'");
    target.retry_message = Utils.castView(view, R.id.retry_message, "field 'retry_message'", TextView.class);
    retryMessageView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks, so a double tap does not
    // start two loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick(p0);
      }
    });
    target.noFeedText = Utils.findOptionalViewAsType(source, R.id.noFeedText, "field 'noFeedText'", TextView.class);
    target.templeFeedRV = Utils.findOptionalViewAsType(source, R.id.templeFeedRV, "field 'templeFeedRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TempleFeedFragment target = this.target;
    // A second unbind call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress_container = null;
    target.progress_bar = null;
    target.progress_message = null;
    target.progress_message_subtext = null;
    target.retry_message = null;
    target.noFeedText = null;
    target.templeFeedRV = null;

    retryMessageView.setOnClickListener(null);
    retryMessageView = null;
  }
}
