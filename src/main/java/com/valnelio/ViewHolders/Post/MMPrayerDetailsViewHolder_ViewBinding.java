/*
 * Assigns the six required views of MMPrayerDetailsViewHolder by id and type, and nulls them on
 * unbind. There is no click handling, so only the target reference is kept. A missing id or a view
 * of the wrong type fails in the constructor, with the field named in the message. Calling unbind
 * twice throws because the first call nulls target.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class MMPrayerDetailsViewHolder_ViewBinding implements Unbinder {
  private MMPrayerDetailsViewHolder target;

  public MMPrayerDetailsViewHolder_ViewBinding(MMPrayerDetailsViewHolder target, View source) {
    this.target = target;

    target.precantName = Utils.findRequiredViewAsType(source, R.id.precantName, "field 'precantName'", TextView.class);
    target.prayerTextView = Utils.findRequiredViewAsType(source, R.id.prayerTextView, "field 'prayerTextView'", TextView.class);
    target.prayerTime = Utils.findRequiredViewAsType(source, R.id.prayerTime, "field 'prayerTime'", TextView.class);
    target.precantCountLinearLayout = Utils.findRequiredViewAsType(source, R.id.precantCountLinearLayout, "field 'precantCountLinearLayout'", LinearLayout.class);
    target.precantCountPranamIcon = Utils.findRequiredViewAsType(source, R.id.precantCountPranamIcon, "field 'precantCountPranamIcon'", SimpleDraweeView.class);
    target.prayerCountTextView = Utils.findRequiredViewAsType(source, R.id.prayerCountTextView, "field 'prayerCountTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MMPrayerDetailsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.precantName = null;
    target.prayerTextView = null;
    target.prayerTime = null;
    target.precantCountLinearLayout = null;
    target.precantCountPranamIcon = null;
    target.prayerCountTextView = null;
  }
}
