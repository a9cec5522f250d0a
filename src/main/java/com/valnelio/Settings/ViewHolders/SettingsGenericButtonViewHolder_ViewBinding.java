/*
 * Connects the button row holder's text field to its view for ButterKnife. The constructor looks
 * the view up by id and fails if the layout lacks it. Unbind clears the field once and throws on
 * any second call.
 */
package com.valnelio.Settings.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class SettingsGenericButtonViewHolder_ViewBinding implements Unbinder {
  private SettingsGenericButtonViewHolder target;

  public SettingsGenericButtonViewHolder_ViewBinding(SettingsGenericButtonViewHolder target,
      View source) {
    this.target = target;

    target.clearCacheButton = Utils.findRequiredViewAsType(source, R.id.clear_cache_size, "field 'clearCacheButton'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingsGenericButtonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearCacheButton = null;
  }
}
