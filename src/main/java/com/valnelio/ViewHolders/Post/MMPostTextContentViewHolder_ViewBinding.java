/*
 * Connects the text view of MMPostTextContentViewHolder to its contextClicked handler, then
 * detaches it again. The constructor finds the required view, keeps it and installs a debounced
 * click listener. unbind clears the target, then removes the listener so the view no longer calls
 * back into the holder.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class MMPostTextContentViewHolder_ViewBinding implements Unbinder {
  private MMPostTextContentViewHolder target;

  private View textContentView;

  public MMPostTextContentViewHolder_ViewBinding(final MMPostTextContentViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mm_post_text_content_text_view, "method 'contextClicked'");
    textContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.contextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    textContentView.setOnClickListener(null);
    textContentView = null;
  }
}
