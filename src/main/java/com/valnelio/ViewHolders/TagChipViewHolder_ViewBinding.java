/*
 * Binds a TagChipViewHolder's parent layout, which also serves as the click target that forwards
 * to clickHandler, plus two optional text views; unbind clears them all. The parent is required,
 * while the tag text and the cross icon may be missing from a layout and are then left null.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class TagChipViewHolder_ViewBinding implements Unbinder {
    private TagChipViewHolder target;

    private View tagParentView;

    public TagChipViewHolder_ViewBinding(final TagChipViewHolder target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the parentView field and the click listener, and the message
        // names both uses so a missing id reports each one.
        view = Utils.findRequiredView(source, R.id.tagParentView, "field 'parentView' and method 'clickHandler'");
        target.parentView = Utils.castView(view, R.id.tagParentView, "field 'parentView'", LinearLayout.class);
        tagParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through so clickHandler can take its context from it.
                target.clickHandler(clickedView);
            }
        });
        // Optional lookups return null instead of failing when the id is not in the layout.
        target.tagTextView = Utils.findOptionalViewAsType(source, R.id.tagTextView, "field 'tagTextView'", TextView.class);
        target.crossIcon = Utils.findOptionalViewAsType(source, R.id.crossIconTextView, "field 'crossIcon'", TextView.class);
    }

    @Override
    public void unbind() {
        TagChipViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parentView = null;
        target.tagTextView = null;
        target.crossIcon = null;

        tagParentView.setOnClickListener(null);
        tagParentView = null;
    }
}
