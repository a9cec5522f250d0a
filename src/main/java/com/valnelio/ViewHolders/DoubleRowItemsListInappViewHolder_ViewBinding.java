/*
 * Attaches DoubleRowItemsListInappViewHolder's title and recycler fields to the row layout, and
 * nulls them on unbind. Both lookups are required, so a layout missing either id fails when bind
 * runs.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.valnelio.R;

public class DoubleRowItemsListInappViewHolder_ViewBinding implements Unbinder {
  private DoubleRowItemsListInappViewHolder target;

  public DoubleRowItemsListInappViewHolder_ViewBinding(DoubleRowItemsListInappViewHolder target,
      View source) {
    this.target = target;

    target.titleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.itemsListRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.items_list_recycler_view, "field 'itemsListRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DoubleRowItemsListInappViewHolder target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.itemsListRecyclerView = null;
  }
}
