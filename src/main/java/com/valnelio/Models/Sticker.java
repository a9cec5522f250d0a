/*
 * One sticker as parsed by Gson: an id, an image URL and an offset of type Transform, all
 * read-only. StickerCatalog collects getImageUrl from stickers in both sticker categories and
 * frames.
 */
package com.valnelio.Models;

import com.google.gson.annotations.SerializedName;
import com.valnelio.Models.HttpModels.Transform;

public final class Sticker {
    @SerializedName("id")
    private long id;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("offset")
    private Transform offset;

    /**
     * @return The offset
     */
    public final Transform getOffset() {
        return offset;
    }

    /**
     * @return The id
     */
    public final long getId() {
        return id;
    }

    /**
     * @return The imageUrl
     */
    public final String getImageUrl() {
        return imageUrl;
    }

}
