/*
 * Shows a mixed list of category titles, stickers and frames in one RecyclerView. getItemViewType
 * picks a view type from each item's class, and onCreateViewHolder makes the matching holder.
 * onBindViewHolder passes the item to a small bind helper that casts the holder and fills it.
 * Sticker and frame holders receive the DrawableListener handed to the constructor.
 */
package com.valnelio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Models.FrameItem;
import com.valnelio.Models.Sticker;
import com.valnelio.R;
import com.valnelio.Stickers.Fragments.AllStickersFragment;
import com.valnelio.ViewHolders.CategoryTitleViewHolder;
import com.valnelio.ViewHolders.FramesListItemViewHolder;
import com.valnelio.ViewHolders.StickerListItemViewHolder;
import com.valnelio.util.LoadState;

import java.util.ArrayList;

public final class StickerAdapter extends RecyclerView.Adapter {

    /**
     * Holds Strings for category titles, plus Sticker and FrameItem objects, in display order. The
     * constructor stores the caller's raw list unchecked, so nothing limits the types of its
     * entries.
     */
    private ArrayList<Object> items;
    private Context context;
    private AllStickersFragment.DrawableListener listener;

    public StickerAdapter(final ArrayList items, final Context context, final AllStickersFragment.DrawableListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflates with the parent's context rather than the stored one.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        // The literal cases pair with getItemViewType's codes: case 2 builds the title holder for
        // Strings, 0 the sticker holder and 1 the frame holder.
        switch (viewType) {
            case 0:
                v = inflater.inflate(R.layout.sticker_view_holder, parent, false);
                return new StickerListItemViewHolder(v);

            case 2:
                v = inflater.inflate(R.layout.category_title_view, parent, false);
                return new CategoryTitleViewHolder(v);
            case 1:
                // Frames reuse the sticker layout but are wrapped in their own holder class.
                v = inflater.inflate(R.layout.sticker_view_holder, parent, false);
                return new FramesListItemViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The three checks are independent, but an item can match at most one class. So exactly
        // one helper runs for a title, sticker or frame, and none runs for anything else.
        if (items.get(position) instanceof String)
            bindCategoryTitle(holder, (String) items.get(position));

        if(items.get(position) instanceof Sticker){
            bindSticker(holder, (Sticker) items.get(position));
        }

        if(items.get(position) instanceof FrameItem){
            FrameItem item=(FrameItem) items.get(position);
            bindFrame(holder, item);
        }

    }

    private static void bindCategoryTitle(RecyclerView.ViewHolder holder, String title) {
        CategoryTitleViewHolder vh = (CategoryTitleViewHolder) holder;
        vh.bindCategoryTitle(title);
    }

    private void bindSticker(RecyclerView.ViewHolder holderS, Sticker sticker) {
        StickerListItemViewHolder holder = (StickerListItemViewHolder) holderS;
        holder.setCallback(listener);
        holder.loadSticker(sticker);
    }

    /**
     * Sets the listener and hands the frame item to the holder; this adapter has no presenter.
     */
    private void bindFrame(RecyclerView.ViewHolder holderF, FrameItem item) {
        FramesListItemViewHolder holder = (FramesListItemViewHolder) holderF;
        holder.setSelectionListener(listener);
        holder.bind(item, null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Reuses LoadState constants as view-type codes. STATE_LOADED, STATE_IDLE and
        // STATE_LOADING must equal 2, 0 and 1 for the cases in onCreateViewHolder to build the
        // holder each bind helper casts to. Any other item class gets -1.
        if(items.get(position) instanceof  String)
            return LoadState.STATE_LOADED;
        if(items.get(position) instanceof Sticker)
            return LoadState.STATE_IDLE;
        if(items.get(position) instanceof FrameItem)
            return LoadState.STATE_LOADING;
        return -1;

    }
}
