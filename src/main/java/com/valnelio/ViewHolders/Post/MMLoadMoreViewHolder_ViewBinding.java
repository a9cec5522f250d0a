/*
 * Wires MMLoadMoreViewHolder's four view fields to its layout and routes taps on the retry view to
 * clickedOnLoadMore through a debouncing listener. Three of the views are required and binding
 * fails if one is absent. loaderWrapperView is looked up as optional and may be left null. unbind
 * clears the fields and the single listener, and throws if called twice.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class MMLoadMoreViewHolder_ViewBinding implements Unbinder {
  private MMLoadMoreViewHolder target;

  private View tryAgainClick;

  public MMLoadMoreViewHolder_ViewBinding(final MMLoadMoreViewHolder target, View source) {
    this.target = target;

    View view;
    // Only the fields are set for these views; none of them gets a listener.
    target.loadMoreTextView = Utils.findRequiredViewAsType(source, R.id.load_more_text_view, "field 'loadMoreTextView'", TextView.class);
    target.layoutProgressIndicator = Utils.findRequiredViewAsType(source, R.id.layout_progress_indicator, "field 'layoutProgressIndicator'", ProgressBar.class);
    // An optional lookup: if the layout has no loaderWrapperView, the field is set to null instead
    // of binding failing.
    target.loaderWrapperView = Utils.findOptionalViewAsType(source, R.id.loaderWrapperView, "field 'loaderWrapperView'", LinearLayout.class);
    // This one view is both the tryAgainButton field and the click source, so a single lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.tryAgainButton, "field 'tryAgainButton' and method 'clickedOnLoadMore'");
    target.tryAgainButton = Utils.castView(view, R.id.tryAgainButton, "field 'tryAgainButton'", TextView.class);
    tryAgainClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.clickedOnLoadMore();
      }
    });
  }

  @Override
  public void unbind() {
    MMLoadMoreViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind is caught here rather than
    // reaching a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMoreTextView = null;
    target.layoutProgressIndicator = null;
    target.loaderWrapperView = null;
    target.tryAgainButton = null;

    // Only the retry view had a listener, so it is the only one that needs one removed.
    tryAgainClick.setOnClickListener(null);
    tryAgainClick = null;
  }
}
