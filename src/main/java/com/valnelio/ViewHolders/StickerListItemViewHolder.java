/*
 * Shows a sticker image and, once its bitmap has been fetched, hands that bitmap as a Drawable to
 * listeners when the sticker is tapped. bind and loadSticker both store the sticker and start an
 * asynchronous fetch through FrescoHelper. A fetched result is kept only if the holder still shows
 * the same sticker, which keeps late results out of recycled rows. A tap before the fetch finishes
 * does nothing, because both listener calls require stickerDrawable.
 */
package com.valnelio.ViewHolders;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.valnelio.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.Sticker;
import com.valnelio.Stickers.Fragments.AllStickersFragment;
import com.valnelio.Stickers.presenter.StickerPresenter;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.FrescoHelper;

import java.util.HashMap;

public class StickerListItemViewHolder extends PostBaseViewHolder {

    @BindView(R.id.sticker_holder)
    SimpleDraweeView stickerHolder;

    /**
     * Set only by bind; loadSticker leaves any earlier value in place.
     */
    private StickerPresenter selectionListener;
    /**
     * Null until the current sticker's fetch succeeds, and reset on each bind or loadSticker so a
     * tap never delivers the previous sticker's image.
     */
    private Drawable stickerDrawable;
    private Sticker sticker;
    /**
     * Set separately through setCallback and kept across binds.
     */
    private AllStickersFragment.DrawableListener stickerCallback;

    public StickerListItemViewHolder(View v) {
        super(v);
        ButterKnife.bind(this , v);
    }

    public void setCallback(AllStickersFragment.DrawableListener callback){
        this.stickerCallback = callback;
    }

    @OnClick
    public void handleStickerSelection() {

        // Presenter path: hand over the drawable and log STICKER_ADDED with the sticker id, so id
        // 42 gives params {id: "42"}.
        if (stickerDrawable != null && selectionListener != null) {
            selectionListener.onDrawableReady(stickerDrawable);

            HashMap<String, String> eventParams = new HashMap<>();
            if (sticker != null)
                eventParams.put("id", "" + sticker.getId());
            ((ValneLioBaseActivity) itemView.getContext()).logEvent(AnalyticsEvents.STICKER_ADDED, eventParams);
        }

        // This check is independent of the presenter path, so both listeners can fire on one tap.
        if(stickerDrawable != null && stickerCallback != null){
            stickerCallback.onDrawableLoaded(stickerDrawable);
        }
    }

    public void bind(Sticker sticker, StickerPresenter callback) {
        this.selectionListener = callback;
        this.sticker = sticker;
        stickerDrawable = null;
        // The view loads its own copy of the image from the URL; the separate fetch below exists
        // only to get a Bitmap for the drawable.
        stickerHolder.setImageURI(sticker.getImageUrl());
        FrescoHelper.fetchBitmap(itemView.getContext(), Uri.parse(sticker.getImageUrl()), new FrescoHelper.BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                 // The identity check against the field drops a result from a fetch that was
                 // started for an earlier sticker.
                 if (StickerListItemViewHolder.this.sticker != sticker) return;
                 stickerDrawable = new BitmapDrawable(itemView.getContext().getResources(), bitmap);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Unlike bind, this draws the fetched bitmap into the view itself instead of having the view
     * load the URL, and it leaves selectionListener unchanged.
     */
    public void loadSticker(Sticker sticker) {
        this.sticker = sticker;
        stickerDrawable = null;
        FrescoHelper.fetchBitmap(itemView.getContext(), Uri.parse(sticker.getImageUrl()), new FrescoHelper.BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                if (StickerListItemViewHolder.this.sticker != sticker) return;
                stickerDrawable = new BitmapDrawable(itemView.getContext().getResources(), bitmap);
                // The view update is posted to the main looper. The sticker is checked again
                // there, because another load may start between this callback and the posted run.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (StickerListItemViewHolder.this.sticker != sticker) return;
                        stickerHolder.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
