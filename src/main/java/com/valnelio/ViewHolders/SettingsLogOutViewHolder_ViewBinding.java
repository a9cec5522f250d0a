/*
 * ButterKnife binding for SettingsLogOutViewHolder. It assigns the title and icon views as
 * required lookups on construction and nulls both on unbind.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class SettingsLogOutViewHolder_ViewBinding implements Unbinder {
  private SettingsLogOutViewHolder target;

  /**
   * If either id is missing or of the wrong type, the required lookup throws with the field name.
   */
  public SettingsLogOutViewHolder_ViewBinding(SettingsLogOutViewHolder target, View source) {
    this.target = target;

    target.title_text_view = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'title_text_view'", TextView.class);
    target.icon_image_view = Utils.findRequiredViewAsType(source, R.id.icon_image_view, "field 'icon_image_view'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    SettingsLogOutViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_text_view = null;
    target.icon_image_view = null;
  }
}
