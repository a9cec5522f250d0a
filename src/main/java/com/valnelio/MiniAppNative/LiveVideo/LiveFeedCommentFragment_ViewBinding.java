/*
 * Binds LiveFeedCommentFragment's comment RecyclerView and load-previous text from the inflated
 * layout. Taps on that text go to loadPreviousCommentsTextClicked through ButterKnife's debouncing
 * listener. unbind may run once: it clears both fields and removes the listener, and a second call
 * throws.
 */
package com.valnelio.MiniAppNative.LiveVideo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class LiveFeedCommentFragment_ViewBinding implements Unbinder {
  private LiveFeedCommentFragment target;

  private View loadPreviousCommentsView;

  public LiveFeedCommentFragment_ViewBinding(final LiveFeedCommentFragment target, View source) {
    this.target = target;

    View view;
    target.liveCommentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.liveCommentsRecyclerView, "field 'liveCommentsRecyclerView'", RecyclerView.class);
    // The method description goes into the error thrown when this id is not found in the source
    // view.
    view = Utils.findRequiredView(source, R.id.loadPreviousCommentsText, "method 'loadPreviousCommentsTextClicked'");
    target.loadPreviousCommentsText = Utils.castView(view, R.id.loadPreviousCommentsText, "field 'loadPreviousCommentsText'", TextView.class);
    // Held separately because unbind nulls the fragment's field before detaching the listener, and
    // it still needs a view to detach from.
    loadPreviousCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loadPreviousCommentsTextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LiveFeedCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveCommentsRecyclerView = null;
    target.loadPreviousCommentsText = null;

    loadPreviousCommentsView.setOnClickListener(null);
    loadPreviousCommentsView = null;
  }
}
