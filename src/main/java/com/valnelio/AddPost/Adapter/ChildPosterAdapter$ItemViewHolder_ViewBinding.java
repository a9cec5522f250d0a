/*
 * Binds the two views of ChildPosterAdapter.ItemViewHolder and routes taps on userHeaderView to
 * userHeaderViewClicked. The header view itself is kept in userHeaderClickView rather than in the
 * holder, so unbind can still detach its listener.
 */
package com.valnelio.AddPost.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class ChildPosterAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ChildPosterAdapter.ItemViewHolder target;

  private View userHeaderClickView;

  public ChildPosterAdapter$ItemViewHolder_ViewBinding(final ChildPosterAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'profileImageView'", SimpleDraweeView.class);
    target.userTempleNameView = Utils.findRequiredViewAsType(source, R.id.userTempleNameView, "field 'userTempleNameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userHeaderView, "method 'userHeaderViewClicked'");
    userHeaderClickView = view;
    // The debouncing listener drops a repeat tap that arrives before it re-enables, so a quick
    // double tap yields one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userHeaderViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChildPosterAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImageView = null;
    target.userTempleNameView = null;

    // The listener captures target, so removing it also drops the view's reference to the holder.
    userHeaderClickView.setOnClickListener(null);
    userHeaderClickView = null;
  }
}
