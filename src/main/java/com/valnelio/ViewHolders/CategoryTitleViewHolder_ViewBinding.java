/*
 * Attaches CategoryTitleViewHolder's title field to its layout view on bind, and nulls it on
 * unbind.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valnelio.R;

public class CategoryTitleViewHolder_ViewBinding implements Unbinder {
  private CategoryTitleViewHolder target;

  public CategoryTitleViewHolder_ViewBinding(CategoryTitleViewHolder target, View source) {
    this.target = target;

    // Required lookup: a missing id, or a view that is not a TextView, fails with an exception
    // naming the field.
    target.category_title_text = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.category_title_text_view, "field 'category_title_text'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryTitleViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.category_title_text = null;
  }
}
