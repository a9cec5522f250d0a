/*
 * Attaches the generic card's image, title, description and action button to the holder by id,
 * checking each view's type. The action button's debouncing listener calls clickedOnActionButton,
 * so any override of onActionButtonClicked is reached through it. unbind clears the four fields,
 * removes the listener through the kept button reference, and rejects a second call with
 * IllegalStateException.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class MMGenericNotificationViewHolder_ViewBinding implements Unbinder {
    private MMGenericNotificationViewHolder target;

    /**
     * Held separately, so the listener can be removed after the holder's field is set to null.
     */
    private View viewActionButton;

    public MMGenericNotificationViewHolder_ViewBinding(final MMGenericNotificationViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", SimpleDraweeView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.action_button, "method 'clickedOnActionButton'");
        target.actionButton = Utils.castView(view, R.id.action_button, "field 'actionButton'", TextView.class);
        viewActionButton = view;
        // Debouncing ignores further taps until the main thread's next message, so the event is
        // logged once per quick double tap.
        viewActionButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickedOnActionButton();
            }
        });
    }

    @Override
    public void unbind() {
        MMGenericNotificationViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.titleTextView = null;
        target.descriptionTextView = null;
        target.actionButton = null;

        viewActionButton.setOnClickListener(null);
        viewActionButton = null;
    }
}
