/*
 * Binds the annotated fields of this holder to the given view at construction.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;

import butterknife.ButterKnife;

public class PostButterKnifeViewHolder extends PostBaseViewHolder {
	public PostButterKnifeViewHolder(View view) {
		super(view);
		ButterKnife.bind(this, view);
	}
}
