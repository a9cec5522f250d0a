package com.valnelio.Stickers.bitmap;

import android.graphics.BitmapFactory;

/**
 * Reads only the size of an image file, without decoding its pixels. After decodeBounds the
 * options hold outWidth and outHeight (both -1 when the file can't be read).
 */
public final class BitmapBounds {

    private final BitmapFactory.Options options = new BitmapFactory.Options();

    public final void decodeBounds(String path) {
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
    }

    public final BitmapFactory.Options getOptions() {
        return options;
    }
}
