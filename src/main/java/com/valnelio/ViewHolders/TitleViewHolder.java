/*
 * Post view holder for a title row. The setters fill the title and subtitle, and hideBaseView
 * removes the optional base view from the layout.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

public class TitleViewHolder extends PostBaseViewHolder {

  @BindView(R.id.parentView)
  public LinearLayout parentView;
  @BindView(R.id.titleTextView)
  public TextView titleTextView;
  @BindView(R.id.subTitleTextView)
  public TextView subTitleTextView;
  @BindView(R.id.baseView)
  public View baseView;

  public TitleViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  // Overload used by subclasses; the extra argument is ignored.
  public TitleViewHolder(View itemView, byte unused) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  /**
   * baseView may be absent from the layout, and then this does nothing.
   */
  public final void hideBaseView() {
    if (baseView != null) {
      baseView.setVisibility(View.GONE);
    }
  }

  /**
   * The subtitle view is made visible even for an empty string; empty input only leaves its
   * previous text in place.
   */
  public final void setSubTitle(String subTitle) {
    if (subTitleTextView != null) {
      subTitleTextView.setVisibility(View.VISIBLE);
    }
    if (!subTitle.equals("")) {
      subTitleTextView.setText(subTitle);
    }
  }

  public final void setTitle(String title) {
    // The title colour is reset on every call, replacing any colour set earlier on this view.
    titleTextView.setText(title);
    titleTextView.setTextColor(
        androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.blackColor));
  }
}
