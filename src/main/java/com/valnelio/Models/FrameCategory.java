/*
 * A named group of FrameItem entries parsed from JSON. StickerCatalog walks getFrames of each
 * category when it collects image URLs, and missing keys leave null.
 */
package com.valnelio.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class FrameCategory {
    @SerializedName("name")
    private String name;
    @SerializedName("frames")
    private List<FrameItem> frames;

    /*
     * name
     * */
    public final String getName() {
        return name;
    }

    /*
     * frames
     * */
    public final List<FrameItem> getFrames() {
        return frames;
    }

}
