/*
 * Linear layout manager that asks RecyclerView to lay out space beyond the visible area, so
 * off-screen items are prepared before scrolling reaches them.
 */
package com.valnelio.Application;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PreCachingLayoutManager extends LinearLayoutManager {

    private int extraLayoutSpace;

    public PreCachingLayoutManager(Context context) {
        super(context);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // A positive field value wins; zero or less falls back to 600 pixels.
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return 600;
    }

}
