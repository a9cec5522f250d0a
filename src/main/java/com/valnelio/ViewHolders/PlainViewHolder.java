/*
 * Final post view holder adding nothing beyond the base holder.
 */
package com.valnelio.ViewHolders;

import android.view.View;

import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

public final class PlainViewHolder extends PostBaseViewHolder {
  public PlainViewHolder(View itemView) {
    super(itemView);
  }
}
