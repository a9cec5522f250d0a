/*
 * Binds the sticker image view of a StickerListItemViewHolder and sends taps on it to
 * handleStickerSelection; unbind detaches the listener and clears the field. The image view is
 * required, so the binding fails when built if the layout lacks it.
 */
package com.valnelio.ViewHolders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class StickerListItemViewHolder_ViewBinding implements Unbinder {
    private StickerListItemViewHolder target;

    private View stickerHolderView;

    public StickerListItemViewHolder_ViewBinding(final StickerListItemViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.sticker_holder, "method 'handleStickerSelection'");
        target.stickerHolder = Utils.castView(view, R.id.sticker_holder, "field 'stickerHolder'", SimpleDraweeView.class);
        stickerHolderView = view;
        // The debouncing listener ignores a tap that follows another too quickly, so one gesture
        // does not deliver the drawable twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleStickerSelection();
            }
        });
    }

    @Override
    public void unbind() {
        StickerListItemViewHolder target = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stickerHolder = null;

        stickerHolderView.setOnClickListener(null);
        stickerHolderView = null;
    }
}
