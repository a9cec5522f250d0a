/*
 * Connects MMSuggestedFollowersTitleViewHolder's two annotated fields to their views. The
 * constructor looks each one up by id in the source view and assigns it, failing with the quoted
 * field name if an id is missing. unbind sets both fields back to null.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valnelio.R;
import butterknife.internal.Utils;

public class MMSuggestedFollowersTitleViewHolder_ViewBinding implements Unbinder {
  private MMSuggestedFollowersTitleViewHolder target;

  public MMSuggestedFollowersTitleViewHolder_ViewBinding(MMSuggestedFollowersTitleViewHolder target,
      View source) {
    this.target = target;

    target.seeAllButton = Utils.findRequiredViewAsType(source, R.id.who_to_follow_button, "field 'seeAllButton'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.suggested_users_title, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MMSuggestedFollowersTitleViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seeAllButton = null;
    target.titleTextView = null;
  }
}
