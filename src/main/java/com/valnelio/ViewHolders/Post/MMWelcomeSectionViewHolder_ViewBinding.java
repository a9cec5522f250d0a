/*
 * Wires MMWelcomeSectionViewHolder: it assigns the greeting text view and attaches a debouncing
 * click listener to the action button. That listener calls handleOkButtonClicked, which is how the
 * @OnClick method, which names no id, gets its button.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valnelio.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MMWelcomeSectionViewHolder_ViewBinding implements Unbinder {
  private MMWelcomeSectionViewHolder target;

  /**
   * Kept so that unbind can detach the listener, since the holder has no field for this button.
   */
  private View actionButtonView;

  public MMWelcomeSectionViewHolder_ViewBinding(final MMWelcomeSectionViewHolder target, View source) {
    this.target = target;

    target.welcomeGreeting = Utils.findRequiredViewAsType(source, R.id.welcome_post_greeting, "field 'welcomeGreeting'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.welcome_post_action_button, "method 'handleOkButtonClicked'");
    actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOkButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MMWelcomeSectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcomeGreeting = null;

    // Removing the listener stops the button from calling into a holder that is no longer bound.
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
