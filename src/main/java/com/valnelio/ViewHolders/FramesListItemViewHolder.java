/*
 * Shows a frame pack as a thumbnail and, on bind, starts an asynchronous FrescoHelper bitmap fetch
 * for each of its stickers. Each bitmap that arrives is collected as a SortedSticker tagged with
 * its position in the pack. Tapping the thumbnail logs FRAME_ADDED with the pack id and passes the
 * collected list to the StickerPresenter. bind must run before any tap, because the click handler
 * reads the bound pack and presenter.
 */
package com.valnelio.ViewHolders;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.FrameItem;
import com.valnelio.Models.SortedSticker;
import com.valnelio.Models.Sticker;
import com.valnelio.R;
import com.valnelio.Stickers.Fragments.AllStickersFragment.DrawableListener;
import com.valnelio.Stickers.presenter.StickerPresenter;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.FrescoHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class FramesListItemViewHolder extends PostBaseViewHolder {

    /**
     * This list is filled as fetches complete, so its order follows arrival; the index stored in
     * each SortedSticker keeps the sticker's position in the pack.
     */
    private ArrayList<SortedSticker> frames;
    private FrameItem sticker;
    private StickerPresenter stickerCallback;
    private Drawable stickerDrawable;
    private DrawableListener selectionListener;

    @BindView(R.id.sticker_holder)
    SimpleDraweeView stickerHolder;

    public FramesListItemViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        frames = new ArrayList<>();
    }

    public final void setSelectionListener(DrawableListener listener) {
        this.selectionListener = listener;
    }

    @OnClick(R.id.sticker_holder)
    public void handleStickerSelection() {
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("id", ""+sticker.getId());

        ((ValneLioBaseActivity)itemView.getContext()).logEvent(AnalyticsEvents.FRAME_ADDED, valueMap);

        // Only frames whose fetch has already finished are in the list at this point.
        stickerCallback.onFramesReady(frames);
    }

    public final void bind(FrameItem sticker, StickerPresenter callback) {

        this.sticker = sticker;
        this.stickerCallback = callback;
        // Clearing here drops the frames of the pack this reused holder showed before.
        this.frames.clear();
        stickerHolder.setImageURI(sticker.getThumbnailUrl());

        int i = 0;
        for(Sticker frame : sticker.getStickers()) {

            loadFrame(frame, i);
            i++;
        }
    }

    private void loadFrame(Sticker frame, final int index) {

        final Sticker frameSticker = frame;
        final FrameItem boundItem = sticker;

        FrescoHelper.fetchBitmap(itemView.getContext(), Uri.parse(frame.getImageUrl()), new FrescoHelper.BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                // boundItem is the pack captured when the fetch started, so once a later bind
                // swaps sticker, bitmaps that arrive late for the old pack are discarded.
                if (boundItem != sticker) {
                    return;
                }
                stickerDrawable = new BitmapDrawable(itemView.getContext().getResources(), bitmap);
                frames.add(new SortedSticker(index, frameSticker, stickerDrawable));

            }

            @Override
            public void onFailure() {

            }
        });
    }
}
