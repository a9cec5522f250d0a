/*
 * Binds ClearAppDataViewHolder's title view and forwards debounced taps on it to
 * handleClickOnTitle. unbind clears the field and detaches the listener.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class ClearAppDataViewHolder_ViewBinding implements Unbinder {
  private ClearAppDataViewHolder target;

  /**
   * Kept so that unbind can remove the listener from the title view.
   */
  private View titleView;

  public ClearAppDataViewHolder_ViewBinding(final ClearAppDataViewHolder target, View source) {
    this.target = target;

    View view;
    // Required lookup: a layout without this id fails with an exception naming the method.
    view = Utils.findRequiredView(source, R.id.title_text_view, "method 'handleClickOnTitle'");
    target.title_text_view = Utils.castView(view, R.id.title_text_view, "field 'title_text_view'", TextView.class);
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
    ClearAppDataViewHolder target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_text_view = null;

    titleView.setOnClickListener(null);
    titleView = null;
  }
}
