/*
 * Connects the header holder's title field to its required view for ButterKnife, failing at
 * construction if the layout lacks the id. Unbind clears the field and the stored target, and
 * throws if called a second time.
 */
package com.valnelio.Settings.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class SettingsRowTitleViewHolder_ViewBinding implements Unbinder {
  private SettingsRowTitleViewHolder target;

  public SettingsRowTitleViewHolder_ViewBinding(SettingsRowTitleViewHolder target, View source) {
    this.target = target;

    target.title_text_view = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'title_text_view'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingsRowTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_text_view = null;
  }
}
