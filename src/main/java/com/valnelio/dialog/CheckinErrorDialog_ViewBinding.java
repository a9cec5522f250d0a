/*
 * Connects CheckinErrorDialog's five view fields and its OK click handler to views found in the
 * source view, throwing at construction if any id is missing or has the wrong type. Clicks reach
 * okButtonViewClicked through a debouncing listener. unbind clears the fields and detaches the
 * listener, and refuses a second call with IllegalStateException.
 */
package com.valnelio.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class CheckinErrorDialog_ViewBinding implements Unbinder {
  private CheckinErrorDialog target;

  /**
   * Kept so unbind can remove the click listener even after target.okButtonView is set to null.
   */
  private View okButtonClickView;

  public CheckinErrorDialog_ViewBinding(final CheckinErrorDialog target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.subtitleView, "field 'subtitleView'", TextView.class);
    // The OK button is fetched once and used both for the Button field and for the click wiring.
    view = Utils.findRequiredView(source, R.id.okButtonView, "method 'okButtonViewClicked'");
    target.okButtonView = Utils.castView(view, R.id.okButtonView, "field 'okButtonView'", Button.class);
    okButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.okButtonViewClicked();
      }
    });
    target.noteTextView = Utils.findRequiredViewAsType(source, R.id.note_text, "field 'noteTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckinErrorDialog target = this.target;
    // A null target marks bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleView = null;
    target.subtitleView = null;
    target.okButtonView = null;
    target.noteTextView = null;

    // Detached through the stored view because the dialog's field was nulled just above.
    okButtonClickView.setOnClickListener(null);
    okButtonClickView = null;
  }
}
