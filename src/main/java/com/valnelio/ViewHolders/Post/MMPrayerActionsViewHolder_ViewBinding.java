/*
 * Binds the six views of MMPrayerActionsViewHolder and routes taps on its pray and share layouts
 * to their handlers. Both clickable layouts are kept in their own fields, so unbind can remove
 * their listeners after clearing the holder's fields. The text and icon views need no listener and
 * are only assigned. All six ids are required, so a layout lacking any of them fails in the
 * constructor.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class MMPrayerActionsViewHolder_ViewBinding implements Unbinder {
  private MMPrayerActionsViewHolder target;

  private View prayButtonView;

  private View shareButtonView;

  public MMPrayerActionsViewHolder_ViewBinding(final MMPrayerActionsViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.prayButtonLinearLayout, "method 'prayerButtonLinearLayoutClickHandler'");
    target.prayButtonLinearLayout = Utils.castView(view, R.id.prayButtonLinearLayout, "field 'prayButtonLinearLayout'", LinearLayout.class);
    prayButtonView = view;
    // The debouncing listener drops rapid repeated taps. prayerInProgress in the holder covers
    // taps that arrive while a request is still running.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.prayerButtonLinearLayoutClickHandler();
      }
    });
    target.prayerButtonText = Utils.findRequiredViewAsType(source, R.id.prayer_button_text, "field 'prayerButtonText'", TextView.class);
    target.prayerIconImage = Utils.findRequiredViewAsType(source, R.id.prayer_icon_image, "field 'prayerIconImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.shareButtonLinearLayout, "method 'shareButtonLinearLayoutClickHandler'");
    target.shareButtonLinearLayout = Utils.castView(view, R.id.shareButtonLinearLayout, "field 'shareButtonLinearLayout'", LinearLayout.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shareButtonLinearLayoutClickHandler();
      }
    });
    target.shareButtonText = Utils.findRequiredViewAsType(source, R.id.share_button_text, "field 'shareButtonText'", TextView.class);
    target.shareImageIcon = Utils.findRequiredViewAsType(source, R.id.share_button_image, "field 'shareImageIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local lets this.target be nulled first, so a second call throws before
    // it touches the already cleared fields.
    MMPrayerActionsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prayButtonLinearLayout = null;
    target.prayerButtonText = null;
    target.prayerIconImage = null;
    target.shareButtonLinearLayout = null;
    target.shareButtonText = null;
    target.shareImageIcon = null;

    prayButtonView.setOnClickListener(null);
    prayButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
