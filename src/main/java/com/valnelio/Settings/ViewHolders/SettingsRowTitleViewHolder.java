/*
 * Holds a settings section header with one title text view, set through bindTitle.
 */
package com.valnelio.Settings.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.R;

public class SettingsRowTitleViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.title_text_view)
  TextView title_text_view;

  public SettingsRowTitleViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public final void bindTitle(String title) {
    // Clearing first keeps a reused header from showing an old title, so a null or empty title
    // leaves the text blank.
    title_text_view.setText("");
    if (title != null && !title.isEmpty()) {
      title_text_view.setText(title);
    }
  }
}
