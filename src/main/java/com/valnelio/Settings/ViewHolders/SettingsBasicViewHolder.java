/*
 * Holds a settings list item view with no bindings of its own, built on the post view-holder base.
 */
package com.valnelio.Settings.ViewHolders;

import android.view.View;

import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

public final class SettingsBasicViewHolder extends PostBaseViewHolder {

  public SettingsBasicViewHolder(View itemView) {
    super(itemView);
  }
}
