/*
 * Fills an InAppDialog's four view fields from the views under a source view and clears them on
 * unbind. Each lookup is optional, so a missing id leaves its field null instead of throwing, and
 * a later use of that field fails. No click listener is set here; the dialog attaches its button
 * listener in updateContent. unbind may be called only once.
 */
package com.valnelio.CustomViews;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class InAppDialog_ViewBinding implements Unbinder {

  private InAppDialog target;

  public InAppDialog_ViewBinding(InAppDialog target, View source) {
    this.target = target;

    target.inappTitleTextView = Utils.findOptionalViewAsType(source, R.id.inappTitleTextView, "field 'inappTitleTextView'", TextView.class);
    target.inappDesTextView = Utils.findOptionalViewAsType(source, R.id.inappDesTextView, "field 'inappDesTextView'", TextView.class);
    target.inappImageView = Utils.findOptionalViewAsType(source, R.id.inappImageView, "field 'inappImageView'", SimpleDraweeView.class);
    target.inappButtonView = Utils.findOptionalViewAsType(source, R.id.inappButtonView, "field 'inappButtonView'", TextView.class);
  }

  @Override
  public void unbind() {
    InAppDialog target = this.target;
    // A second call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inappTitleTextView = null;
    target.inappDesTextView = null;
    target.inappImageView = null;
    target.inappButtonView = null;
  }
}
