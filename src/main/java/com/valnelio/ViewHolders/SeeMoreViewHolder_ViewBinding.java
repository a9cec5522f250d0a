/*
 * ButterKnife binding for SeeMoreViewHolder. It assigns the arrow, text and parent views as
 * required lookups on construction and nulls them on unbind.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class SeeMoreViewHolder_ViewBinding implements Unbinder {
  private SeeMoreViewHolder target;

  /**
   * A missing id or a view of the wrong type makes the matching required lookup throw, naming the
   * field.
   */
  public SeeMoreViewHolder_ViewBinding(SeeMoreViewHolder target, View source) {
    this.target = target;

    target.arrowTextView = Utils.findRequiredViewAsType(source, R.id.arrowTextView, "field 'arrowTextView'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SeeMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowTextView = null;
    target.textView = null;
    target.parentView = null;
  }
}
