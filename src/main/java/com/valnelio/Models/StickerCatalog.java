/*
 * The top-level catalog of sticker categories and frame categories parsed from JSON.
 * getAllImageUrls flattens both into one URL list. It takes each sticker of each sticker category
 * first, then, for each frame, the thumbnail followed by that frame's own stickers.
 */
package com.valnelio.Models;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StickerCatalog {
    @SerializedName("stickerCategories")
    private List<StickerCategory> stickerCategories;
    @SerializedName("frameCategories")
    private List<FrameCategory> frameCategories;

    /**
     * @return The stickerCategories
     */
    public final List<StickerCategory> getStickerCategories() {
        return stickerCategories;
    }

    /**
     * @return The frameCategories
     */
    public final List<FrameCategory> getFrameCategories() {
        return frameCategories;
    }


    /**
     * Get all sticker/frame/thumbnail images
     * @return: all image Urls
     */
    public final ArrayList<String> getAllImageUrls() {
        // Raw ArrayList and Iterator types are used, so each next() result is cast; the list
        // follows the order of the source lists and keeps duplicates.
        ArrayList<String> allUrls = new ArrayList();

        // Sticker categories are skipped when that list is absent.
        if (stickerCategories != null) {
            Iterator categoryIterator = stickerCategories.iterator();

            while (categoryIterator.hasNext()) {
                StickerCategory category = (StickerCategory) categoryIterator.next();
                Iterator stickerIterator = category.getStickers().iterator();

                while (stickerIterator.hasNext()) {
                    Sticker sticker = (Sticker) stickerIterator.next();
                    // Only sticker-category URLs are logged; frame URLs are added without logging.
                    Log.d("STICKERS-BITMAP", sticker.getImageUrl());
                    allUrls.add(sticker.getImageUrl());
                }
            }
        }

        // Frame URLs come after all sticker URLs. For example, one category with stickers a and b
        // plus one frame t holding sticker c gives [a, b, t, c].
        Iterator frameCategoryIterator = frameCategories.iterator();

        while (frameCategoryIterator.hasNext()) {
            FrameCategory frame_category = (FrameCategory) frameCategoryIterator.next();
            Iterator frameIterator = frame_category.getFrames().iterator();

            while (frameIterator.hasNext()) {
                FrameItem frameItem = (FrameItem) frameIterator.next();
                // The thumbnail is added before the frame's stickers.
                allUrls.add(frameItem.getThumbnailUrl());
                Iterator frameStickerIterator = frameItem.getStickers().iterator();

                while (frameStickerIterator.hasNext()) {
                    Sticker frameSticker = (Sticker) frameStickerIterator.next();
                    allUrls.add(frameSticker.getImageUrl());
                }
            }
        }

        return allUrls;
    }

}
