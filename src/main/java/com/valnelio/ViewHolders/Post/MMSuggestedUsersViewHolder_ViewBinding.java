/*
 * Connects MMSuggestedUsersViewHolder's recycler view and container fields to the views with those
 * ids in the source view, stopping with an error that names the field if one is missing. unbind
 * clears both fields and may run only once.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.valnelio.R;
import butterknife.internal.Utils;

public class MMSuggestedUsersViewHolder_ViewBinding implements Unbinder {
  private MMSuggestedUsersViewHolder target;

  public MMSuggestedUsersViewHolder_ViewBinding(MMSuggestedUsersViewHolder target, View source) {
    this.target = target;

    target.suggestionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.suggestions_recycler_view, "field 'suggestionsRecyclerView'", RecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MMSuggestedUsersViewHolder target = this.target;
    // The target reference also serves as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestionsRecyclerView = null;
    target.container = null;
  }
}
