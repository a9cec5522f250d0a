/*
 * Connects the three views of a category row to the holder's fields when built, and clears them
 * again in unbind. Each lookup is optional, so a layout lacking one of the ids leaves that field
 * null instead of failing. unbind may run only once; a second call finds target null and throws.
 */
package com.valnelio.NewSearchUI;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class SearchChannelsCategoryAdapter$SearchChannelsCategoryViewHolder_ViewBinding implements Unbinder {
  private SearchChannelsCategoryAdapter.SearchChannelsCategoryViewHolder target;

  public SearchChannelsCategoryAdapter$SearchChannelsCategoryViewHolder_ViewBinding(SearchChannelsCategoryAdapter.SearchChannelsCategoryViewHolder target,
      View source) {
    this.target = target;

    target.categoryCardView = Utils.findOptionalViewAsType(source, R.id.categoryCardView, "field 'categoryCardView'", CardView.class);
    target.categoryImageView = Utils.findOptionalViewAsType(source, R.id.categoryImageView, "field 'categoryImageView'", SimpleDraweeView.class);
    target.categoryTextView = Utils.findOptionalViewAsType(source, R.id.categoryTextView, "field 'categoryTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchChannelsCategoryAdapter.SearchChannelsCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so any later unbind call fails the null check above.
    this.target = null;

    target.categoryCardView = null;
    target.categoryImageView = null;
    target.categoryTextView = null;
  }
}
