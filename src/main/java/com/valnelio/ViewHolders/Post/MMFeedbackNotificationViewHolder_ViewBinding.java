/*
 * Finds the feedback card's title, description and button by id and stores them in the holder. The
 * button also gets a debouncing listener that calls clickOnFeedbackButton. unbind sets all three
 * fields to null, removes the listener through a separately kept view reference, and throws if
 * called twice.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class MMFeedbackNotificationViewHolder_ViewBinding implements Unbinder {
    private MMFeedbackNotificationViewHolder target;

    private View viewFeedbackButton;

    public MMFeedbackNotificationViewHolder_ViewBinding(final MMFeedbackNotificationViewHolder target, View source) {
        this.target = target;

        target.feedbackTitleTextView = Utils.findRequiredViewAsType(source, R.id.feedback_title, "field 'feedbackTitleTextView'", TextView.class);
        target.feedbackDescTextView = Utils.findRequiredViewAsType(source, R.id.feedback_desc, "field 'feedbackDescTextView'", TextView.class);
        View view;
        // The button is looked up with a method description, so the error for a missing id names
        // the handler that needed it.
        view = Utils.findRequiredView(source, R.id.feedback_button, "method 'clickOnFeedbackButton'");
        target.feedbackButton = Utils.castView(view, R.id.feedback_button, "field 'feedbackButton'", TextView.class);
        viewFeedbackButton = view;
        viewFeedbackButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOnFeedbackButton();
            }
        });
    }

    @Override
    public void unbind() {
        MMFeedbackNotificationViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feedbackTitleTextView = null;
        target.feedbackDescTextView = null;
        target.feedbackButton = null;

        // The listener is removed through the kept reference, because the holder's field is
        // already null here.
        viewFeedbackButton.setOnClickListener(null);
        viewFeedbackButton = null;
    }
}
