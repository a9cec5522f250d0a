/*
 * Binds and clears the action button field of NearbyTempleActionViewHolder. The button is looked
 * up with a plain findViewById, so the field is null if the layout lacks the id, and
 * getActionButton then returns null. unbind throws if it runs twice.
 */
package com.valnelio.ViewHolders;

import android.view.View;

import butterknife.Unbinder;

import com.valnelio.R;

public class NearbyTempleActionViewHolder_ViewBinding implements Unbinder {
  private NearbyTempleActionViewHolder target;

  public NearbyTempleActionViewHolder_ViewBinding(NearbyTempleActionViewHolder target, View source) {
    this.target = target;

    target.nearby_temples_action_button = source.findViewById(R.id.nearby_temples_action_button);
  }

  @Override
  public void unbind() {
    NearbyTempleActionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nearby_temples_action_button = null;
  }
}
