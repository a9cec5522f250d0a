/*
 * Sets item offsets for a RecyclerView grid. Every item gets a bottom gap; the first three
 * positions also get a top gap; every third position starting at 1 gets no side gaps. Spacing is a
 * raw pixel count of 5.
 */
package com.valnelio.CustomViews;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing = 5;
    private int layoutMode = -1;

    // Positions 1, 4, 7, ... get no horizontal spacing.
    private static boolean isFullSpanPosition(int position) {
        // Example: position 1 gives pos 2, which is true; position 4 gives (5 − 2) % 3 = 0, true;
        // position 3 gives (4 − 2) % 3 = 2, false.
        int pos = position + 1;
        return (pos == 2) || (pos >= 2 && (pos - 2) % 3 == 0);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);

        outRect.bottom = spacing;
        // In mode 2 the first item gets no offsets and is left out of the position count.
        if (layoutMode == 2) {
            if (position == 0) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
                return;
            }
            position--;
        }

        // In mode 2 no item gets a top gap; otherwise only positions 0 to 2 do.
        if ((layoutMode == 2) || !(position == 0 || position == 1 || position == 2)) {
            outRect.top = 0;
        } else {
            outRect.top = spacing;
        }
        if (isFullSpanPosition(position)) {
            outRect.left = 0;
            outRect.right = 0;
            return;
        }
        outRect.left = spacing;
        outRect.right = spacing;
    }

    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    public GridSpacingDecoration() {
        layoutMode = -1;
    }
}
