/*
 * Holder for a "see more" row. It shows a text label and an optional arrow glyph, and exposes the
 * parent layout so an adapter can attach a click action.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.UiUtils;

public class SeeMoreViewHolder extends PostBaseViewHolder {

    @BindView(R.id.arrowTextView)
    TextView arrowTextView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.parentView)
    RelativeLayout parentView;

    public SeeMoreViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The arrow TextView shows an icon glyph, so it needs the icon typeface set once at
        // construction.
        arrowTextView.setTypeface(UiUtils.getIconTypeface(itemView.getContext()));

    }

    public final RelativeLayout getParentView() {
        return parentView;
    }


    public final void setText(String text) {
        this.textView.setText(text);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden arrow takes no space and the label can use the freed
     * width.
     */
    public final void setArrowVisible(boolean isVisible) {
        if(isVisible)
            arrowTextView.setVisibility(View.VISIBLE);
        else
            arrowTextView.setVisibility(View.GONE);
    }
}
