/*
 * Shows the feedback row of the books list. The constructor binds feedbackTextView, and
 * bindFeedback then fills it from a fixed string resource, whatever entry the row came from.
 */
package com.valnelio.Books;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

public class BooksFeedbackViewHolder extends PostBaseViewHolder {

    @BindView(R.id.feedbackTextView)
    TextView feedbackTextView;

    public BooksFeedbackViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public final void bindFeedback(){

        feedbackTextView.setText(itemView.getContext().getString(R.string.bookfeedbackString));
    }
}
