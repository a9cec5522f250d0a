/*
 * A named list of Sticker entries parsed from JSON; StickerCatalog iterates getStickers of each
 * category to collect URLs, and missing keys leave null.
 */
package com.valnelio.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class StickerCategory {
    @SerializedName("name")
    private String name;
    @SerializedName("stickers")
    private List<Sticker> stickers;

    /*
     * return name
     * */
    public final String getName() {
        return name;
    }

    /*
     * Return stickers
     * */

    public final List<Sticker> getStickers() {
        return stickers;
    }

}
