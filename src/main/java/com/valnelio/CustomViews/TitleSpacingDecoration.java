/*
 * Builds a RecyclerView decoration through a factory that reads the spacing_nano dimension in
 * pixels. It counts children whose view holder is a TitleViewHolder, both when drawing and when
 * offsets are measured. titleCount only grows; nothing in this class resets it. Offsets come from
 * the superclass.
 */
package com.valnelio.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.R;
import com.valnelio.ViewHolders.TitleViewHolder;

public final class TitleSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private int titleCount = 0;

    public static TitleSpacingDecoration create(Context context) {
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.spacing_nano);
        return new TitleSpacingDecoration(spacing);
    }

    // Counts title rows; never reports a handled offset.
    private boolean countTitleView(View child, RecyclerView parent) {
        if (parent.getChildViewHolder(child) instanceof TitleViewHolder) {
            titleCount = titleCount + 1;
        }
        return false;
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent) {
        // RecyclerView reaches this two-argument overload through the default three-argument
        // onDraw, so the count runs on every draw pass.
        super.onDraw(canvas, parent);
        int childCount = parent.getChildCount();
        int i = 0;
        while (i < childCount) {
            View child = parent.getChildAt(i);
            countTitleView(child, parent);
            i++;
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        countTitleView(view, parent);

        // The default ItemDecoration sets all four offsets to zero, so items get no extra space.
        super.getItemOffsets(outRect, view, parent, state);
    }

    private TitleSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }
}
