/*
 * Connects the rating notification holder to its layout. The constructor looks up each view by id,
 * stores it in the holder's fields, and attaches click listeners that forward to the holder's
 * handlers. It keeps the clickable views so unbind can detach their listeners and clear every
 * field; after that, a second unbind throws.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class RatingNotificationViewHolder_ViewBinding implements Unbinder {
  private RatingNotificationViewHolder target;

  private View imageViewContainer;

  private View actionButtonView;

  private View leftButtonView;

  private View rightButtonView;

  /**
   * Each required lookup throws IllegalStateException naming the quoted field or method. This
   * happens when the id is missing from source or, in the cast, when the view has a different
   * type.
   */
  public RatingNotificationViewHolder_ViewBinding(final RatingNotificationViewHolder target,
      View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text_view, "field 'subTitleTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.image_view, "method 'openURLAction'");
    target.imageView = Utils.castView(view, R.id.image_view, "field 'imageView'", SimpleDraweeView.class);
    imageViewContainer = view;
    // DebouncingOnClickListener ignores clicks on any debounced view that arrive before the main
    // thread has run the re-enable step posted after the previous click. A quick double tap
    // therefore runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.openURLAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_button, "method 'openPlayStoreRatingPage'");
    target.actionButton = Utils.castView(view, R.id.action_button, "field 'actionButton'", TextView.class);
    actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.openPlayStoreRatingPage();
      }
    });
    // This lookup is optional. If the layout has no double_button_holder, the field is set to null
    // instead of throwing.
    target.doubleButtonHolder = Utils.findOptionalViewAsType(source, R.id.double_button_holder, "field 'doubleButtonHolder'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.action_button_left, "field 'action_button_left' and method 'openURLForLeftButton'");
    target.action_button_left = Utils.castView(view, R.id.action_button_left, "field 'action_button_left'", TextView.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.openURLForLeftButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_button_right, "field 'action_button_right' and method 'openURLForRightButton'");
    target.action_button_right = Utils.castView(view, R.id.action_button_right, "field 'action_button_right'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.openURLForRightButton();
      }
    });
  }

  @Override
  public void unbind() {
    RatingNotificationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.subTitleTextView = null;
    target.imageView = null;
    target.actionButton = null;
    target.doubleButtonHolder = null;
    target.action_button_left = null;
    target.action_button_right = null;

    // Each listener is an anonymous class that refers to the holder, so removing it drops that
    // reference. The stored views exist only for this step.
    imageViewContainer.setOnClickListener(null);
    imageViewContainer = null;
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
