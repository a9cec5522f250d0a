/*
 * Binds the title, tag row and parent layout of PostDetailHashtagsViewHolder and clears them on
 * unbind. All three lookups are required, so the layout must contain every id or binding fails at
 * once. buildTagViews depends on horizontalTagView being non-null. unbind nulls the three fields
 * and throws IllegalStateException if it runs a second time.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valnelio.R;

public class PostDetailHashtagsViewHolder_ViewBinding implements Unbinder {
  private PostDetailHashtagsViewHolder target;

  public PostDetailHashtagsViewHolder_ViewBinding(PostDetailHashtagsViewHolder target, View source) {
    this.target = target;

    target.hashTagTitleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hash_tag_view_title, "field 'hashTagTitleView'", TextView.class);
    target.horizontalTagView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.horizontalTagView, "field 'horizontalTagView'", LinearLayout.class);
    target.parentView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PostDetailHashtagsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hashTagTitleView = null;
    target.horizontalTagView = null;
    target.parentView = null;
  }
}
