/*
 * Post view holder for a single sticker button. A click forwards to the StickerPresenter supplied
 * through setListener, which must be set before the first click.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.valnelio.R;

import com.valnelio.Stickers.presenter.StickerPresenter;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

public class TextStickerButtonViewHolder extends PostBaseViewHolder {
	@BindView(R.id.text_sticker_button)
	ImageView textStickerButton;

	private StickerPresenter listener;

	public TextStickerButtonViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	public final void setListener(StickerPresenter listener) {
		this.listener = listener;
	}

	@OnClick
	public void openTextStickersView() {
		// Only notifyEmpty is called, so the holder passes no data to the presenter.
		listener.notifyEmpty();
	}
}
