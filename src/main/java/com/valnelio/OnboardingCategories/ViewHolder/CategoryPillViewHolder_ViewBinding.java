/*
 * Fills CategoryPillViewHolder's three view fields from the cell's root by id and type, throwing
 * if any view is missing. unbind sets them back to null.
 */
package com.valnelio.OnboardingCategories.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class CategoryPillViewHolder_ViewBinding implements Unbinder {
  private CategoryPillViewHolder target;

  /**
   * Unlike the fragment's binding, this sets no click listeners, so unbind has none to detach.
   */
  public CategoryPillViewHolder_ViewBinding(CategoryPillViewHolder target, View source) {
    this.target = target;

    target.pillTextView = Utils.findRequiredViewAsType(source, R.id.tag_text_view, "field 'pillTextView'", TextView.class);
    target.tagImageView = Utils.findRequiredViewAsType(source, R.id.tag_image, "field 'tagImageView'", SimpleDraweeView.class);
    target.selected_check_mark = Utils.findRequiredViewAsType(source, R.id.selected_check_mark, "field 'selected_check_mark'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoryPillViewHolder target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pillTextView = null;
    target.tagImageView = null;
    target.selected_check_mark = null;
  }
}
