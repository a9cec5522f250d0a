/*
 * Concrete post holder that only passes its view to the base class.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;

public final class PostSimpleViewHolder extends
	PostBaseViewHolder {


	public PostSimpleViewHolder(View v) {
		super(v);
	}
}
