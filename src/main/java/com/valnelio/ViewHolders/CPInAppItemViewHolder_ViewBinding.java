/*
 * Connects CPInAppItemViewHolder's four view fields to the row layout and sends debounced
 * action-button clicks to actionButtonClicked. unbind reverses both. All four lookups are
 * required, so a layout missing any of these ids fails when bind runs.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class CPInAppItemViewHolder_ViewBinding implements Unbinder {
  private CPInAppItemViewHolder target;

  /**
   * Held only so that unbind can remove the click listener.
   */
  private View actionButtonView;

  public CPInAppItemViewHolder_ViewBinding(final CPInAppItemViewHolder target, View source) {
    this.target = target;

    View view;
    target.imageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageView'", SimpleDraweeView.class);
    target.titleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.subtitle_text_view, "field 'subtitleTextView'", TextView.class);
    // One view backs both the click target and actionButtonTextView, so it is found once and then
    // cast.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.action_button, "method 'actionButtonClicked'");
    target.actionButtonTextView = butterknife.internal.Utils.castView(view, R.id.action_button, "field 'actionButtonTextView'", TextView.class);
    actionButtonView = view;
    // Calls actionButtonClicked without the clicked view, since that method takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.actionButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CPInAppItemViewHolder target = this.target;
    // Throws if unbind runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.actionButtonTextView = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
