/*
 * Assigns the holder's view fields from the inflated item view, attaches touch listeners that call
 * the holder's handlers, and removes both again in unbind. The like button, both tooltip layouts,
 * the images and the count labels are required, and a missing one throws at lookup. The comment,
 * share and save buttons are looked up optionally and get a listener only when present. Each
 * tooltip layout is routed to the same handler as its button, so a touch on either does the same
 * work. unbind may run once per binding.
 */
package com.valnelio.ViewHolders.Post;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class MMPostActionsViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  private MMPostActionsViewHolder target;

  /**
   * Each view that received a touch listener is kept so unbind can detach it. The comment, share
   * and save entries stay null when their views are absent from the layout.
   */
  private View likeButtonView;

  private View commentButtonView;

  private View shareButtonView;

  private View saveButtonView;

  private View likeTooltipView;

  private View saveTooltipView;

  public MMPostActionsViewHolder_ViewBinding(final MMPostActionsViewHolder target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the required view is
    // missing.
    view = Utils.findRequiredView(source, R.id.likeButtonLinearLayout, "method 'touchedOnLikeButton'");
    target.likeButtonLinearLayout = Utils.castView(view, R.id.likeButtonLinearLayout, "field 'likeButtonLinearLayout'", RelativeLayout.class);
    likeButtonView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.touchedOnLikeButton(touchedView, event);
      }
    });
    target.likeButtonImageview = Utils.findRequiredViewAsType(source, R.id.like_button_image, "field 'likeButtonImageview'", ImageView.class);
    // A plain lookup, so a layout without a comment button leaves the field null and attaches no
    // listener, matching the handler's @Optional.
    view = source.findViewById(R.id.commentButtonLinearLayout);
    target.commentButtonLinearLayout = Utils.castView(view, R.id.commentButtonLinearLayout, "field 'commentButtonLinearLayout'", RelativeLayout.class);
    if (view != null) {
      commentButtonView = view;
      view.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View touchedView, MotionEvent event) {
          return target.touchOnCommentButton(touchedView, event);
        }
      });
    }
    target.commentButtonImageview = Utils.findRequiredViewAsType(source, R.id.comment_button_image, "field 'commentButtonImageview'", ImageView.class);
    view = source.findViewById(R.id.shareButtonLinearLayout);
    target.shareButtonLinearLayout = Utils.castView(view, R.id.shareButtonLinearLayout, "field 'shareButtonLinearLayout'", RelativeLayout.class);
    if (view != null) {
      shareButtonView = view;
      view.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View touchedView, MotionEvent event) {
          return target.touchOnShareButton(touchedView, event);
        }
      });
    }
    target.shareButtonImageview = Utils.findRequiredViewAsType(source, R.id.share_button_image, "field 'shareButtonImageview'", ImageView.class);
    view = source.findViewById(R.id.saveButtonLinearLayout);
    target.saveButtonLinearLayout = Utils.castView(view, R.id.saveButtonLinearLayout, "field 'saveButtonLinearLayout'", RelativeLayout.class);
    if (view != null) {
      saveButtonView = view;
      view.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View touchedView, MotionEvent event) {
          return target.saveButtonClickHandler(touchedView, event);
        }
      });
    }
    target.saveButtonImageview = Utils.findRequiredViewAsType(source, R.id.save_button_image, "field 'saveButtonImageview'", ImageView.class);
    target.likeButtonCount = Utils.findRequiredViewAsType(source, R.id.like_button_count, "field 'likeButtonCount'", TextView.class);
    target.commentButtonCount = Utils.findRequiredViewAsType(source, R.id.comment_button_count, "field 'commentButtonCount'", TextView.class);
    target.shareButtonCount = Utils.findRequiredViewAsType(source, R.id.share_button_count, "field 'shareButtonCount'", TextView.class);
    // The tooltip text views and arrows are optional lookups and may be left null when the layout
    // lacks them.
    target.likeTooltipTextView = Utils.findOptionalViewAsType(source, R.id.likeTooltipTextView, "field 'likeTooltipTextView'", TextView.class);
    target.saveTooltipTextView = Utils.findOptionalViewAsType(source, R.id.saveTooltipTextView, "field 'saveTooltipTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.likeTooltipShareLayout, "field 'likeTooltipShareLayout' and method 'touchedOnLikeButton'");
    target.likeTooltipShareLayout = Utils.castView(view, R.id.likeTooltipShareLayout, "field 'likeTooltipShareLayout'", RelativeLayout.class);
    likeTooltipView = view;
    // Touching the like tooltip runs the like button handler, which hides the tooltip and, on
    // release, opens the reaction picker.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.touchedOnLikeButton(touchedView, event);
      }
    });
    target.likeTooltipArrow = Utils.findOptionalViewAsType(source, R.id.likeTooltipArrow, "field 'likeTooltipArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.saveTooltipShareLayout, "field 'saveTooltipShareLayout'");
    target.saveTooltipShareLayout = Utils.castView(view, R.id.saveTooltipShareLayout, "field 'saveTooltipShareLayout'", RelativeLayout.class);
    saveTooltipView = view;
    // Touching the save tooltip runs the save handler, so a tap on it saves or unsaves the post.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.saveButtonClickHandler(touchedView, event);
      }
    });
    target.saveTooltipArrow = Utils.findOptionalViewAsType(source, R.id.saveTooltipArrow, "field 'saveTooltipArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    MMPostActionsViewHolder target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.likeButtonLinearLayout = null;
    target.likeButtonImageview = null;
    target.commentButtonLinearLayout = null;
    target.commentButtonImageview = null;
    target.shareButtonLinearLayout = null;
    target.shareButtonImageview = null;
    target.saveButtonLinearLayout = null;
    target.saveButtonImageview = null;
    target.likeButtonCount = null;
    target.commentButtonCount = null;
    target.shareButtonCount = null;
    target.likeTooltipTextView = null;
    target.saveTooltipTextView = null;
    target.likeTooltipShareLayout = null;
    target.likeTooltipArrow = null;
    target.saveTooltipShareLayout = null;
    target.saveTooltipArrow = null;

    // The like button and both tooltip layouts were required lookups and always received
    // listeners, so they are detached without null checks. The optional views are checked first.
    likeButtonView.setOnTouchListener(null);
    likeButtonView = null;
    if (commentButtonView != null) {
      commentButtonView.setOnTouchListener(null);
      commentButtonView = null;
    }
    if (shareButtonView != null) {
      shareButtonView.setOnTouchListener(null);
      shareButtonView = null;
    }
    if (saveButtonView != null) {
      saveButtonView.setOnTouchListener(null);
      saveButtonView = null;
    }
    likeTooltipView.setOnTouchListener(null);
    likeTooltipView = null;
    saveTooltipView.setOnTouchListener(null);
    saveTooltipView = null;
  }
}
