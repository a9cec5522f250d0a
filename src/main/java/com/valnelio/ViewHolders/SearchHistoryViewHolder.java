/*
 * Row holder for a search-history entry. It binds the text, icon and parent views and exposes the
 * text and parent container so an adapter can fill them and attach click handling.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.R;
import com.valnelio.util.UiUtils;

public class SearchHistoryViewHolder extends GenericViewHolder{

  private View view;

  public SearchHistoryViewHolder(View itemView) {
    super(itemView);

    this.view = itemView;
    ButterKnife.bind(this, itemView);

    // The icon TextView draws a glyph from the icon typeface, so the typeface is set once here
    // rather than on each bind.
    searchIconTextView.setTypeface(UiUtils.getIconTypeface(itemView.getContext()));
  }

  @BindView(R.id.searchText)
  TextView searchText;
  @BindView(R.id.searchIconTextView)
  TextView searchIconTextView;
  @BindView(R.id.parentView)
  RelativeLayout parentView;

  public final RelativeLayout getParentView() {
    return parentView;
  }

  public final TextView getSearchText() {
    return searchText;
  }
}
