/*
 * Butterknife view binding for StoriesInAppViewHolder. The constructor finds each view in the
 * source view, assigns it to the holder's package-visible fields, and sends debounced retry_story
 * clicks to retryClickHandler. unbind clears those fields and removes the click listener; it may
 * be called only once.
 */
package com.valnelio.Stories;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class StoriesInAppViewHolder_ViewBinding implements Unbinder {
  private StoriesInAppViewHolder target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View retryStoryView;

  public StoriesInAppViewHolder_ViewBinding(final StoriesInAppViewHolder target, View source) {
    this.target = target;

    View view;
    // Optional lookups leave the field null when the view is missing, while retry_story is
    // required because it also carries the click handler.
    target.loadingView = Utils.findOptionalViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.retry_story, "field 'retryTextView' and method 'retryClickHandler'");
    target.retryTextView = Utils.castView(view, R.id.retry_story, "field 'retryTextView'", TextView.class);
    retryStoryView = view;
    // The debouncing listener drops quick repeated taps, so one tap starts at most one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryClickHandler();
      }
    });
    target.storiesRecyclerView = Utils.findOptionalViewAsType(source, R.id.storiesRecyclerView, "field 'storiesRecyclerView'", RecyclerView.class);
    target.storiesInAppTitle = Utils.findOptionalViewAsType(source, R.id.storiesInAppTitle, "field 'storiesInAppTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    StoriesInAppViewHolder target = this.target;
    // target is cleared before the fields are, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.retryTextView = null;
    target.storiesRecyclerView = null;
    target.storiesInAppTitle = null;

    retryStoryView.setOnClickListener(null);
    retryStoryView = null;
  }
}
