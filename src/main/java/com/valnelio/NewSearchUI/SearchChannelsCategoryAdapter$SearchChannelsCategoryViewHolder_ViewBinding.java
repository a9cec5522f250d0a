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

    target.categoryCardView = Utils.b(source, R.id.categoryCardView, "field 'categoryCardView'", CardView.class);
    target.categoryImageView = Utils.b(source, R.id.categoryImageView, "field 'categoryImageView'", SimpleDraweeView.class);
    target.categoryTextView = Utils.b(source, R.id.categoryTextView, "field 'categoryTextView'", TextView.class);
  }

}
