/*
 * Post view holder that adds nothing to the base holder's behaviour.
 */
package com.valnelio.ViewHolders;

import android.view.View;

import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

public class GenericViewHolder extends PostBaseViewHolder {
  public GenericViewHolder(View parent) {
    super(parent);
  }
}
