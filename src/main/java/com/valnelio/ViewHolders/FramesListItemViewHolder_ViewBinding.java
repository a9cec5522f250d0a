/*
 * Finds the sticker thumbnail, stores it in the holder's field, and attaches a ButterKnife
 * debouncing click listener that calls handleStickerSelection. unbind clears the field and
 * detaches the listener.
 */
package com.valnelio.ViewHolders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class FramesListItemViewHolder_ViewBinding implements Unbinder {
	private FramesListItemViewHolder target;

	/**
	 * A separate reference is kept because unbind nulls the holder's field but still needs the
	 * view to remove its click listener.
	 */
	private View stickerHolderView;

	public FramesListItemViewHolder_ViewBinding(final FramesListItemViewHolder target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.sticker_holder, "method 'handleStickerSelection'");
		target.stickerHolder = Utils.castView(view, R.id.sticker_holder, "field 'stickerHolder'", SimpleDraweeView.class);
		stickerHolderView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.handleStickerSelection();
			}
		});
	}

	@Override
	public void unbind() {
		FramesListItemViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.stickerHolder = null;

		stickerHolderView.setOnClickListener(null);
		stickerHolderView = null;
	}
}
