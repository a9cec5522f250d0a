/*
 * One frame with its id, a thumbnail URL and the stickers placed on it. StickerCatalog adds the
 * thumbnail URL just before the URLs of this frame's stickers, and missing keys leave 0 or null.
 */
package com.valnelio.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class FrameItem {
    @SerializedName("id")
    private long id;
    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;
    @SerializedName("stickers")
    private List<Sticker> stickers;

    /*
     * returns element id
     * */
    public final long getId() {
        return id;
    }

    /*
     * returns thumbnailUrl
     * */
    public final String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /*
     * returns stickers list
     * */
    public final List<Sticker> getStickers() {
        return stickers;
    }

}
