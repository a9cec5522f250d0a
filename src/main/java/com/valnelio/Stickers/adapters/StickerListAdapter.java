package com.valnelio.Stickers.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Models.Sticker;
import com.valnelio.R;
import com.valnelio.Stickers.presenter.StickerPresenter;
import com.valnelio.ViewHolders.StickerListItemViewHolder;

import java.util.ArrayList;

/**
 * The stickers tab: one cell per sticker. The list is the presenter's own, read by reference, so
 * the presenter fills it and calls notifyDataSetChanged. A tap goes back to the presenter.
 */
public final class StickerListAdapter extends RecyclerView.Adapter<StickerListItemViewHolder> {

    private final ArrayList<Sticker> stickers;
    private final StickerPresenter presenter;

    public StickerListAdapter(ArrayList<Sticker> stickers, StickerPresenter presenter) {
        this.stickers = stickers;
        this.presenter = presenter;
    }

    @Override
    public StickerListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_view_holder, parent, false);
        return new StickerListItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(StickerListItemViewHolder holder, int position) {
        holder.bind(stickers.get(position), presenter);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }
}
