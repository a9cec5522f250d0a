/*
 * Attaches a TagGridItem to its layout. The holder view becomes both a field and the click target
 * that calls clickedOnTagItem, and the background image and text views are bound as required
 * fields. unbind nulls all three fields, detaches the listener, and throws if it is called a
 * second time.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class TagGridItem_ViewBinding implements Unbinder {
    private TagGridItem target;

    private View holderView;

    public TagGridItem_ViewBinding(final TagGridItem target, View source) {
        this.target = target;

        View view;
        // Found once as a plain View so the same instance can be cast for the field and kept for
        // removing the listener.
        view = Utils.findRequiredView(source, R.id.holder_view, "method 'clickedOnTagItem'");
        target.holder_view = Utils.castView(view, R.id.holder_view, "field 'holder_view'", RelativeLayout.class);
        holderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickedOnTagItem();
            }
        });
        // Required lookups fail when the binding is built if the layout lacks the id, instead of
        // leaving a null field.
        target.tag_background = Utils.findRequiredViewAsType(source, R.id.tag_background, "field 'tag_background'", SimpleDraweeView.class);
        target.tag_text = Utils.findRequiredViewAsType(source, R.id.tag_text, "field 'tag_text'", TextView.class);
    }

    @Override
    public void unbind() {
        TagGridItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.holder_view = null;
        target.tag_background = null;
        target.tag_text = null;

        holderView.setOnClickListener(null);
        holderView = null;
    }
}
