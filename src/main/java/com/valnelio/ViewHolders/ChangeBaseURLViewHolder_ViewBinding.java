/*
 * Binds ChangeBaseURLViewHolder's title view and sends debounced taps on it to handleClickOnTitle.
 * unbind clears the field and the listener.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.valnelio.R;

public class ChangeBaseURLViewHolder_ViewBinding implements Unbinder {
  private ChangeBaseURLViewHolder target;

  /**
   * Kept so that unbind can remove the listener after the field is cleared.
   */
  private View titleView;

  public ChangeBaseURLViewHolder_ViewBinding(final ChangeBaseURLViewHolder target, View source) {
    this.target = target;

    View view;
    // Required lookup: a layout without this id fails when bind runs.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.title_text_view, "method 'handleClickOnTitle'");
    target.title_text_view = butterknife.internal.Utils.castView(view, R.id.title_text_view, "field 'title_text_view'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleClickOnTitle();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeBaseURLViewHolder target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_text_view = null;

    titleView.setOnClickListener(null);
    titleView = null;
  }
}
