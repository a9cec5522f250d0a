/*
 * Binds the header holder's title view and "see more" button by id, and forwards button clicks to
 * openChannelPage through a debouncing listener. unbind sets both fields to null and removes the
 * listener from the saved button view; a second call throws.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class MMFeaturedPostSectionHeaderViewHolder_ViewBinding implements Unbinder {
    private MMFeaturedPostSectionHeaderViewHolder target;

    /**
     * Kept apart from the holder's field, so the listener can still be removed after that field is
     * set to null.
     */
    private View viewSeeMore;

    public MMFeaturedPostSectionHeaderViewHolder_ViewBinding(final MMFeaturedPostSectionHeaderViewHolder target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
        View view;
        // The "see more" view is looked up once and serves as both the field and the click source.
        view = Utils.findRequiredView(source, R.id.see_more_button, "method 'openChannelPage'");
        target.seeMoreButton = Utils.castView(view, R.id.see_more_button, "field 'seeMoreButton'", TextView.class);
        viewSeeMore = view;
        viewSeeMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openChannelPage();
            }
        });
    }

    @Override
    public void unbind() {
        MMFeaturedPostSectionHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.seeMoreButton = null;

        viewSeeMore.setOnClickListener(null);
        viewSeeMore = null;
    }
}
