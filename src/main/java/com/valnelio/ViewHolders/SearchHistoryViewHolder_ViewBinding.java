/*
 * ButterKnife binding for SearchHistoryViewHolder. It assigns the three required views by id when
 * constructed and clears them when unbound.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class SearchHistoryViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryViewHolder target;

  /**
   * Each lookup is required, so a layout missing any of the three ids, or holding a view of
   * another type, fails here with an exception naming the field.
   */
  public SearchHistoryViewHolder_ViewBinding(SearchHistoryViewHolder target, View source) {
    this.target = target;

    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", TextView.class);
    target.searchIconTextView = Utils.findRequiredViewAsType(source, R.id.searchIconTextView, "field 'searchIconTextView'", TextView.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchText = null;
    target.searchIconTextView = null;
    target.parentView = null;
  }
}
