/*
 * Attaches CategoriesHorizontalViewHolder's recycler and retry-button fields to the row layout,
 * and routes debounced retry clicks to retryButtonClickHandler. unbind clears both fields and the
 * listener. Both lookups are required.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.valnelio.R;

public class CategoriesHorizontalViewHolder_ViewBinding implements Unbinder {
  private CategoriesHorizontalViewHolder target;

  /**
   * Kept so that unbind can remove the listener from the retry view.
   */
  private View retryButtonView;

  public CategoriesHorizontalViewHolder_ViewBinding(final CategoriesHorizontalViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tagsHorizontalRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tagsHorizontalRecyclerView, "field 'tagsHorizontalRecyclerView'", RecyclerView.class);
    // The retry view is both a field and a click target, so one lookup serves both.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.retryButton, "field 'retryButton' and method 'retryButtonClickHandler'");
    target.retryButton = butterknife.internal.Utils.castView(view, R.id.retryButton, "field 'retryButton'", TextView.class);
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.retryButtonClickHandler();
      }
    });
  }

  @Override
  public void unbind() {
    CategoriesHorizontalViewHolder target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagsHorizontalRecyclerView = null;
    target.retryButton = null;

    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
