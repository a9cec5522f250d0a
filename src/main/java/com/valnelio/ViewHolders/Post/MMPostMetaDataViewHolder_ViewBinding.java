/*
 * Wires MMPostMetaDataViewHolder to its layout. It assigns each bound field from views looked up
 * under a source view, and attaches click listeners that call the holder's two click methods. The
 * comment-count text and the top-reactions wrapper each serve as both a field and a click target,
 * so their views are also kept here for removing the listeners later. unbind nulls the fields,
 * detaches the listeners, and may run only once.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class MMPostMetaDataViewHolder_ViewBinding implements Unbinder {
  private MMPostMetaDataViewHolder target;

  /**
   * Kept only so unbind can remove the listener set on this view; topReactionsWrapperView plays
   * the same role for the wrapper.
   */
  private View commentsSharesCountView;

  private View topReactionsWrapperView;

  public MMPostMetaDataViewHolder_ViewBinding(final MMPostMetaDataViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The view is looked up once as a plain View and then cast for the field; a missing id or a
    // wrong type throws during construction, and the message names the method or field.
    view = Utils.findRequiredView(source, R.id.comments_shares_count, "method 'clickedOnCommentsShareCount'");
    target.commentsSharesCount = Utils.castView(view, R.id.comments_shares_count, "field 'commentsSharesCount'", TextView.class);
    commentsSharesCountView = view;
    // DebouncingOnClickListener forwards clicks to doClick and ignores further clicks that arrive
    // in quick succession, so a double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.clickedOnCommentsShareCount();
      }
    });
    target.becomeFirstLikerLayout = Utils.findRequiredViewAsType(source, R.id.becomeFirstLikerLayout, "field 'becomeFirstLikerLayout'", LinearLayout.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeCount'", TextView.class);
    target.reactionOneView = Utils.findRequiredViewAsType(source, R.id.reaction_one, "field 'reactionOneView'", RelativeLayout.class);
    target.reactionTwoView = Utils.findRequiredViewAsType(source, R.id.reaction_two, "field 'reactionTwoView'", RelativeLayout.class);
    target.reactionThreeView = Utils.findRequiredViewAsType(source, R.id.reaction_three, "field 'reactionThreeView'", RelativeLayout.class);
    target.reactionFourView = Utils.findRequiredViewAsType(source, R.id.reaction_four, "field 'reactionFourView'", RelativeLayout.class);
    // A click anywhere on the top-reactions wrapper goes to clickedOnLikeCount.
    view = Utils.findRequiredView(source, R.id.topReactionsWrapper, "method 'clickedOnLikeCount'");
    target.topReactionsWrapper = Utils.castView(view, R.id.topReactionsWrapper, "field 'topReactionsWrapper'", LinearLayout.class);
    topReactionsWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.clickedOnLikeCount();
      }
    });
  }

  @Override
  public void unbind() {
    MMPostMetaDataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentsSharesCount = null;
    target.becomeFirstLikerLayout = null;
    target.likeCount = null;
    target.reactionOneView = null;
    target.reactionTwoView = null;
    target.reactionThreeView = null;
    target.reactionFourView = null;
    target.topReactionsWrapper = null;

    // Removing the listeners drops the anonymous listeners, each of which holds a reference to the
    // target holder.
    commentsSharesCountView.setOnClickListener(null);
    commentsSharesCountView = null;
    topReactionsWrapperView.setOnClickListener(null);
    topReactionsWrapperView = null;
  }
}
