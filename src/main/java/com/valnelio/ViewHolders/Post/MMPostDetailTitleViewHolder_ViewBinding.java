/*
 * Binds MMPostDetailTitleViewHolder's text view by id and puts a click listener on the title_area
 * view that calls titleAreaClicked; unbind removes both.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.CustomViews.HashTagTextView;
import com.valnelio.R;

public class MMPostDetailTitleViewHolder_ViewBinding implements Unbinder {
    private MMPostDetailTitleViewHolder target;
    /**
     * The title area has no field on the holder, so this reference is the only handle unbind has
     * for removing its listener.
     */
    private View titleAreaRef;

    public MMPostDetailTitleViewHolder_ViewBinding(final MMPostDetailTitleViewHolder target,
                                                   View source) {
        this.target = target;

        View view;
        target.mm_post_header_textView =
                Utils.findRequiredViewAsType(source, R.id.mm_post_detail_title_textView, "field 'mm_post_header_textView'", HashTagTextView.class);
        view = Utils.findRequiredView(source, R.id.title_area, "method 'titleAreaClicked'");
        titleAreaRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.titleAreaClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MMPostDetailTitleViewHolder target = this.target;
        // Clearing target before anything else makes a repeated unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mm_post_header_textView = null;

        titleAreaRef.setOnClickListener(null);
        titleAreaRef = null;
    }
}
