/*
 * Pairs a Sticker and its Drawable with an int priority so that lists of them can be sorted.
 * Ordering depends only on priority, in ascending order.
 */
package com.valnelio.Models;

import android.graphics.drawable.Drawable;

public final class SortedSticker implements Comparable<SortedSticker> {
    private int priority;
    private Sticker sticker;
    private Drawable drawable;

    @Override
    public final int compareTo(SortedSticker SortedSticker) {
        return comparePriority(SortedSticker);
    }

    /**
     * The fields are never reassigned after this constructor.
     */
    public SortedSticker(int priority, Sticker sticker, Drawable drawable) {
        this.priority = priority;
        this.sticker = sticker;
        this.drawable = drawable;
    }

    /*
     * get priority
     * */
    public final int getPriority() {
        return priority;
    }

    /*
     * get sticker
     * */

    public final Sticker getSticker() {
        return sticker;
    }

    /*
     * get drawable
     * */
    public final Drawable getDrawable() {
        return drawable;
    }

    /*
     * compare by priority
     * @param other sticker to compare with
     * @return difference of the priorities
     * */
    private int comparePriority(SortedSticker other) {
        // Returns the difference, so priority 3 against 5 gives -2 and the 3 sorts first; equal
        // priorities give 0.
        return this.getPriority() - other.getPriority();
    }
}
