/*
 * Builds its content in code: onCreate lays out one square view per entry of COLORS in a
 * horizontal row. Each view's click listener passes its colour to the listener set with
 * setOnColorChangedListener, then dismisses the dialog. The listener is read at click time, so it
 * can be set any time before a tap.
 */
package com.valnelio.Stickers.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row of colour swatches. Tapping one reports its colour to the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /**
     * Swatches appear left to right in this order, seven in all.
     */
    private static final int[] COLORS = new int[]{
            Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA
    };

    private OnColorChangedListener onColorChangedListener;

    public ColorPickerDialog(Context context) {
        super(context);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.onColorChangedListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Converts 48 dp to pixels, giving 96 px at density 2.0 or 144 px at 3.0; each swatch is a
        // square of that size.
        int size = Math.round(48 * getContext().getResources().getDisplayMetrics().density);
        for (final int color : COLORS) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onColorChangedListener != null) {
                        onColorChangedListener.onColorChanged(color);
                    }
                    // Dismisses even when no listener is set, so a tap always closes the dialog.
                    dismiss();
                }
            });
            row.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        // Wrap content lets the dialog size itself to the row, seven swatches wide.
        setContentView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
