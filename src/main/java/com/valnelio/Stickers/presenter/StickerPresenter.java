/*
 * Connects StickerRepository to three list adapters and to a ViewCallback. The constructor
 * registers itself as the repository's callback, and setUp loads the cached catalog before it
 * creates any adapter. At that point onStickersLoaded fills the shared stickers list without
 * notifying anyone, and the adapters are then built around those same list objects. Later reloads
 * clear and refill the lists in place, then notify the adapters and show a message. Frames are
 * rebuilt from the last catalog only when onFramesUpdated is called.
 */
package com.valnelio.Stickers.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.valnelio.Models.FrameCategory;
import com.valnelio.Models.FrameItem;
import com.valnelio.Models.SortedSticker;
import com.valnelio.Models.Sticker;
import com.valnelio.Models.StickerCatalog;
import com.valnelio.Models.StickerCategory;
import com.valnelio.Stickers.adapters.FrameListAdapter;
import com.valnelio.Stickers.adapters.StickerHeaderAdapter;
import com.valnelio.Stickers.adapters.StickerListAdapter;
import com.valnelio.Stickers.fetch.StickerRepository;

import java.util.ArrayList;
import java.util.List;

public final class StickerPresenter implements StickerRepository.Callback {

    private Context context;
    private ViewCallback listener;

    /**
     * Only ever cleared in this class.
     */
    private ArrayList<Object> selected;
    /**
     * This list and frames are handed to the adapters and are never reassigned, so changing them
     * in place is what the adapters display.
     */
    private ArrayList<Sticker> stickers;
    private ArrayList<FrameItem> frames;

    private StickerRepository repository;

    /**
     * The last catalog received, which rebuildFrames reads.
     */
    private StickerCatalog currentData;

    private StickerListAdapter stickerAdapter;
    private FrameListAdapter frameAdapter;
    private StickerHeaderAdapter headerAdapter;

    public StickerPresenter(Context context, ViewCallback listener) {
        this.context = context;
        this.listener = listener;

        this.selected = new ArrayList<Object>();
        this.frames = new ArrayList<FrameItem>();
        this.stickers = new ArrayList<Sticker>();

        this.repository = new StickerRepository(this.context, this);

        setUp();
    }

    public final StickerListAdapter getStickerAdapter() {
        return this.stickerAdapter;
    }

    public final FrameListAdapter getFrameAdapter() {
        return this.frameAdapter;
    }


    public final StickerHeaderAdapter getHeaderAdapter() {
        return headerAdapter;
    }

    /**
     * loadCached must run before the adapters are created: the cached catalog fills stickers while
     * stickerAdapter is still null, so no notify or message is sent during construction.
     */
    private void setUp() {
        this.repository.loadCached();

        this.stickerAdapter = new StickerListAdapter(this.stickers, this);
        this.frameAdapter = new FrameListAdapter(this.frames, this);
        this.headerAdapter = new StickerHeaderAdapter(this);
    }

    /**
     * Reloads only from the cached preference and never touches the network.
     */
    private void refreshStickers() {
        this.repository.loadCached();
    }

    /**
     * Flattens all frame categories in their given order. With no catalog the list is left empty.
     */
    private void rebuildFrames() {
        this.frames.clear();

        if (this.currentData != null) {
            for (FrameCategory category : this.currentData.getFrameCategories()) {
                for (FrameItem frame : category.getFrames()) {
                    this.frames.add(frame);
                }
            }
        }
    }

    public final void onDrawableReady(Drawable drawable) {
        // A new Drawable is built from the constant state so the listener gets its own instance
        // rather than the one passed in.
        listener.onDrawableReady(drawable.getConstantState().newDrawable());
    }

    public final void onFramesReady(ArrayList<SortedSticker> sortedStickers) {
        listener.onFramesReady(sortedStickers);
    }

    public final void onRefreshRequested() {
        this.refreshStickers();
    }

    /**
     * The frame list is rebuilt before the adapter is notified, so the adapter sees the new
     * contents.
     */
    public final void onFramesUpdated() {
        this.rebuildFrames();
        this.frameAdapter.notifyDataSetChanged();

        listener.showMessage("Frames Loaded");
    }

    public final void notifyEmpty() {
        this.listener.onEmpty();
    }

    /**
     * The frames list is emptied here too. The null check covers the call from onStickersLoaded
     * during construction, before setUp has created the adapters.
     */
    public final void clearSelection() {
        this.selected.clear();
        this.frames.clear();
        if (this.frameAdapter != null) {
            this.frameAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Flattens every sticker category in order into stickers. The adapter is notified and the
     * message shown only once stickerAdapter exists, which skips the first load during
     * construction.
     */
    private void populateStickers(StickerCatalog catalog) {
        this.stickers.clear();

        List<CharSequence> stickerCategoryNames = new ArrayList<CharSequence>();
        this.currentData = catalog;

        for (StickerCategory category : this.currentData.getStickerCategories()) {
            stickerCategoryNames.add(category.getName());

            for (Sticker sticker : category.getStickers()) {
                stickers.add(sticker);
            }
        }

        if (stickerAdapter != null) {
            this.stickerAdapter.notifyDataSetChanged();
            this.listener.showMessage("Stickers Loaded");
        }
    }

    /**
     * A missing cache or a failed fetch leaves the lists as they were.
     */
    @Override
    public final void onUnavailable() {
        // No-op.
    }

    @Override
    public final void onStickersLoaded(StickerCatalog catalog) {
        // The selection and frames are cleared first, so frames stay empty until the next
        // onFramesUpdated.
        clearSelection();
        this.currentData = catalog;
        populateStickers(catalog);
    }

    public interface ViewCallback {
        void onEmpty();

        void onDrawableReady(Drawable drawable);

        void onFramesReady(ArrayList<SortedSticker> sortedStickers);

        void showMessage(String message);
    }
}
