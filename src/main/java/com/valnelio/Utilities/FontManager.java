/*
 * Holds empty font maps and a key list copied from the path map, so fontKeys starts empty.
 * getDefaultFontFamily returns a fixed family name and needs no instance.
 */
package com.valnelio.Utilities;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FontManager {
    private final Map<String, String> fontPaths;
    private final List<String> fontKeys;
    private final Map<String, Typeface> typefaces;

    @SuppressWarnings("unused")
    private final Resources resources;


    public FontManager(final Resources resources) {
        this.resources = resources;

        typefaces = new HashMap<>();

        fontPaths = new HashMap<>();


        fontKeys = new ArrayList<>(fontPaths.keySet());
    }


    public static String getDefaultFontFamily() {
        return "Helvetica";
    }

}
