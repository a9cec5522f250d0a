/*
 * Binds MMMergedJoinedHeaderViewHolder's thumbnail and title views by id and sends thumbnail taps
 * through a debouncing listener to openUserProfile. unbind clears both fields and the listener,
 * and a second call throws.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class MMMergedJoinedHeaderViewHolder_ViewBinding implements Unbinder {
  private MMMergedJoinedHeaderViewHolder target;

  private View profileImageClick;

  public MMMergedJoinedHeaderViewHolder_ViewBinding(
      final MMMergedJoinedHeaderViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.profile_image_view, "method 'openUserProfile'");
    target.profileImageView = Utils.castView(view, R.id.profile_image_view, "field 'profileImageView'", SimpleDraweeView.class);
    profileImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.openUserProfile();
      }
    });
    // The title view gets no listener, so only the thumbnail responds to taps.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MMMergedJoinedHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImageView = null;
    target.titleTextView = null;

    // Removed here so the thumbnail no longer calls openUserProfile on a holder whose views are
    // null.
    profileImageClick.setOnClickListener(null);
    profileImageClick = null;
  }
}
