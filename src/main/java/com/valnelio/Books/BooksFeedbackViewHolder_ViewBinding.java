/*
 * Links BooksFeedbackViewHolder's text view to its layout when built and releases it on unbind.
 * The lookup is required, so a layout without feedbackTextView fails at bind time.
 */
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

    target.feedbackTextView = Utils.findRequiredViewAsType(view, R.id.feedbackTextView, "field 'feedbackTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BooksFeedbackViewHolder target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackTextView = null;
  }
}
