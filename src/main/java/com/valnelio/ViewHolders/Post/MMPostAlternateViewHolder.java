/*
 * Post holder that adds nothing beyond the PostBaseViewHolder behavior.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;

public final class MMPostAlternateViewHolder extends PostBaseViewHolder {
    public MMPostAlternateViewHolder(View view) {
        super(view);
    }
}
