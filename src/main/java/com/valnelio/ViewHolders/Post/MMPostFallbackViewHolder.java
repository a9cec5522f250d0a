/*
 * Another post holder that relies entirely on PostBaseViewHolder behavior and has no views of its
 * own.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;

public final class MMPostFallbackViewHolder extends PostBaseViewHolder {
    public MMPostFallbackViewHolder(View view) {
        super(view);
    }
}
