package com.valnelio.Stickers.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Models.FrameItem;
import com.valnelio.R;
import com.valnelio.Stickers.presenter.StickerPresenter;
import com.valnelio.ViewHolders.FramesListItemViewHolder;

import java.util.ArrayList;

/**
 * The frames tab: one cell per frame. The list is the presenter's own, read by reference. A tap
 * hands the frame's loaded pieces to the presenter.
 */
public final class FrameListAdapter extends RecyclerView.Adapter<FramesListItemViewHolder> {

    private final ArrayList<FrameItem> frames;
    private final StickerPresenter presenter;

    public FrameListAdapter(ArrayList<FrameItem> frames, StickerPresenter presenter) {
        this.frames = frames;
        this.presenter = presenter;
    }

    @Override
    public FramesListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_view_holder, parent, false);
        return new FramesListItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FramesListItemViewHolder holder, int position) {
        holder.bind(frames.get(position), presenter);
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }
}
