/*
 * Supplies a RecyclerView with one fixed cell inflated from the text-sticker button layout, and
 * wires that cell's button to the presenter, which acts as its listener.
 */
package com.valnelio.Stickers.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.R;
import com.valnelio.Stickers.presenter.StickerPresenter;
import com.valnelio.ViewHolders.TextStickerButtonViewHolder;

/**
 * The text tab: a single button cell. A tap asks the presenter for a new text sticker.
 */
public final class StickerHeaderAdapter extends RecyclerView.Adapter<TextStickerButtonViewHolder> {

    private final StickerPresenter presenter;

    public StickerHeaderAdapter(StickerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public TextStickerButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_sticker_button_view, parent, false);
        return new TextStickerButtonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TextStickerButtonViewHolder holder, int position) {
        // The position is ignored; each bind hands the presenter to the holder as its listener.
        holder.setListener(presenter);
    }

    @Override
    public int getItemCount() {
        // There is always exactly one cell, whatever the presenter holds.
        return 1;
    }
}
