/*
 * Connects a StoriesViewHolder to its views. Construction fills the image and title fields and
 * sends clicks on parentView to parentViewClicked; unbind clears the fields and the listener.
 */
package com.valnelio.Stories.horizontalView;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class StoriesViewHolder_ViewBinding implements Unbinder {

    private StoriesViewHolder target;

    private View parentView;

    public StoriesViewHolder_ViewBinding(final StoriesViewHolder target, View source) {
        this.target = target;

        View view;
        // Optional lookups leave a field null when the layout lacks that view, but parentView is
        // required. The debouncing listener ignores rapid repeat taps.
        target.storyImageView = Utils.findOptionalViewAsType(source, R.id.storyImageView, "field 'storyImageView'", SimpleDraweeView.class);
        target.titleView = Utils.findOptionalViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.parentView, "method 'parentViewClicked'");
        parentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.parentViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        StoriesViewHolder target = this.target;
        // Unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.storyImageView = null;
        target.titleView = null;

        parentView.setOnClickListener(null);
        parentView = null;
    }
}
