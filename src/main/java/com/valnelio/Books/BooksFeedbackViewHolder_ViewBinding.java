package com.valnelio.Books;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class BooksFeedbackViewHolder_ViewBinding implements Unbinder {
  private BooksFeedbackViewHolder target;

  public BooksFeedbackViewHolder_ViewBinding(BooksFeedbackViewHolder target, View view) {
    this.target = target;

    // A required lookup, so binding fails at once if the feedback layout lacks this id.
    target.feedbackTextView = Utils.findRequiredViewAsType(view, R.id.feedbackTextView, "field 'feedbackTextView'", TextView.class);
  }

}
