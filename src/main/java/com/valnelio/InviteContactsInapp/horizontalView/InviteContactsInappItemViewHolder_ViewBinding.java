/*
 * Wires an InviteContactsInappItemViewHolder to its row view. ButterKnife.bind finds this class by
 * the target's class name plus _ViewBinding and runs the constructor from the holder's
 * constructor. The image, title and subtitle views are looked up by id and cast to their field
 * types. The action button view is stored in its field and also given a debounced listener that
 * calls actionButtonClicked.
 */
package com.valnelio.InviteContactsInapp.horizontalView;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class InviteContactsInappItemViewHolder_ViewBinding implements Unbinder{
    private InviteContactsInappItemViewHolder target;
    private View actionButtonView;

    public InviteContactsInappItemViewHolder_ViewBinding(final InviteContactsInappItemViewHolder target, View source) {
        this.target = target;
        // A required lookup fails if the layout has no view with this id, so the row layout must
        // contain all four ids.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageView'", SimpleDraweeView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
        target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text_view, "field 'subtitleTextView'", TextView.class);
        // A single lookup serves both the actionButtonTextView field and the click binding. The
        // description string names the method because the click binding is the reason the lookup
        // is required.
        View view = Utils.findRequiredView(source, R.id.action_button, "method 'actionButtonClicked'");
        target.actionButtonTextView = Utils.castView(view, R.id.action_button, "field 'actionButtonTextView'", TextView.class);
        actionButtonView = view;
        // The debouncing listener ignores clicks that arrive in quick succession after one it has
        // just handled.
        actionButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {

    }
}
