/*
 * Wires AdminRequestErrorDialog's annotated fields and its click handler to the views of its
 * content, and undoes that wiring on unbind. The constructor looks up each id and throws if one is
 * missing or has the wrong type, then routes OK-button clicks to okButtonViewClicked through a
 * debouncing listener that collapses rapid repeated taps. unbind may run once; a second call
 * throws IllegalStateException.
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

public class AdminRequestErrorDialog_ViewBinding implements Unbinder {
  private AdminRequestErrorDialog target;

  /**
   * Held apart from target.okButtonView so unbind can still detach the listener after the dialog's
   * fields are cleared.
   */
  private View okButtonClickView;

  public AdminRequestErrorDialog_ViewBinding(final AdminRequestErrorDialog target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.subtitleView, "field 'subtitleView'", TextView.class);
    // One lookup serves both the click binding and the Button field, and the same view is kept for
    // unbind.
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
    AdminRequestErrorDialog target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleView = null;
    target.subtitleView = null;
    target.okButtonView = null;
    target.noteTextView = null;

    okButtonClickView.setOnClickListener(null);
    okButtonClickView = null;
  }
}
