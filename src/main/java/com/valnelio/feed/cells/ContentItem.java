/*
 * Holds title, text, image, button, webview and link strings plus an ordered list of content keys,
 * and turns those keys into integer cell-type codes. The constructor only creates empty lists and
 * does not call populate, so getTypes returns an empty list until populate is called.
 */
package com.valnelio.feed.cells;

import java.util.ArrayList;
import java.util.List;

public final class ContentItem extends CellBase {

    private String title;
    private String text;
    private String image;
    private String buttonText;
    private String webview;
    private String link;
    private ArrayList<String> keys;
    private List<Integer> types;

    public ContentItem() {
        this.keys = new ArrayList<>();
        this.types = new ArrayList<>();
    }

    public final List<Integer> getTypes() {
        return this.types;
    }

    public final String getText() {
        return this.text;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getButtonText() {
        return this.buttonText;
    }

    public final String getWebview() {
        return this.webview;
    }

    public final String getLink() {
        return this.link;
    }

    @Override
    public final void populate() {

        // The key codes are framed by 27 on both sides. With keys title and image the list becomes
        // 27, 54, 56, 27, and with no keys it is just 27, 27.
        this.types.clear();
        this.types.add(27);
        for (String key : this.keys) {
            addTypeForKey(key);
        }
        this.types.add(27);
    }

    // Maps a content key to its cell type; unknown keys add nothing.
    private void addTypeForKey(String key) {
        // A null key throws NullPointerException here, since a switch on a String dereferences it.
        switch (key) {
            case "title":
                this.types.add(54);
                return;

            case "text":
                this.types.add(55);
                return;

            case "image":
                this.types.add(56);
                return;

            case "buttonText":
                this.types.add(57);
                return;

            case "webview":
                this.types.add(58);
                return;

        }
    }
}
