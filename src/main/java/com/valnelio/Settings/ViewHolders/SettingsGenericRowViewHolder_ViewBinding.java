/*
 * Connects the generic row holder's title and icon fields to views in its row for ButterKnife.
 * Both lookups are required, so a layout missing either id fails at construction. Unbind drops the
 * holder reference before clearing the fields, so a second unbind throws instead of silently
 * repeating.
 */
package com.valnelio.Settings.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class SettingsGenericRowViewHolder_ViewBinding implements Unbinder {
  private SettingsGenericRowViewHolder target;

  public SettingsGenericRowViewHolder_ViewBinding(SettingsGenericRowViewHolder target, View source) {
    this.target = target;

    target.title_text_view = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'title_text_view'", TextView.class);
    target.icon_image_view = Utils.findRequiredViewAsType(source, R.id.icon_image_view, "field 'icon_image_view'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    SettingsGenericRowViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_text_view = null;
    target.icon_image_view = null;
  }
}
