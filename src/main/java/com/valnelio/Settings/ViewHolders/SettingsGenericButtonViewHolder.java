/*
 * Holds a settings button row whose only bound view is a text view; ButterKnife.bind fills that
 * field from the row's view during construction.
 */
package com.valnelio.Settings.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.R;

public class SettingsGenericButtonViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.clear_cache_size)
  TextView clearCacheButton;

  public SettingsGenericButtonViewHolder(View view) {
    super(view);
    ButterKnife.bind(this, view);
  }
}
