package com.valnelio.resources;

import com.valnelio.R;

/**
 * Attribute sets read by custom views. SPACED_EDIT_TEXT holds one attribute, spaceScale (index
 * 0): the width factor applied to spaces.
 */
public final class StyleableResources {
    public static final int[] SPACED_EDIT_TEXT = R.styleable.SpacedEditText;

    private StyleableResources() {
    }
}
