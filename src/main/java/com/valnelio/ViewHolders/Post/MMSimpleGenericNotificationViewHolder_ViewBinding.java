/*
 * Binds the title, text, divider and action button of MMSimpleGenericNotificationViewHolder, and
 * routes button taps to handleButtonAction. The button view is kept separately, so unbind can
 * remove its listener after the holder's fields are nulled.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class MMSimpleGenericNotificationViewHolder_ViewBinding implements Unbinder {
  private MMSimpleGenericNotificationViewHolder target;

  private View actionButtonView;

  public MMSimpleGenericNotificationViewHolder_ViewBinding(
      final MMSimpleGenericNotificationViewHolder target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    // The divider is looked up without the required check, so a layout without it leaves the field
    // null instead of failing here.
    target.divider = source.findViewById(R.id.divider);
    view = Utils.findRequiredView(source, R.id.action_button, "method 'handleButtonAction'");
    target.actionButton = Utils.castView(view, R.id.action_button, "field 'actionButton'", TextView.class);
    actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleButtonAction();
      }
    });
  }

  @Override
  public void unbind() {
    MMSimpleGenericNotificationViewHolder target = this.target;
    // A second unbind throws here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.textView = null;
    target.divider = null;
    target.actionButton = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
