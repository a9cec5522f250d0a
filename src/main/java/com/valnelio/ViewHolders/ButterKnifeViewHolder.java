/*
 * Post view holder that, once constructed, has its ButterKnife view and click bindings attached to
 * the given item view.
 */
package com.valnelio.ViewHolders;

import android.view.View;

import butterknife.ButterKnife;

import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

public final class ButterKnifeViewHolder extends PostBaseViewHolder {
  public ButterKnifeViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
