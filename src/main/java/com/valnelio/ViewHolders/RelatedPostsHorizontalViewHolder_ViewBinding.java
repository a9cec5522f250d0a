/*
 * Connects the horizontal related-post holder to its layout. Four required views fill the holder's
 * fields, and a debounced listener on relatedPostsParentView forwards each tap, with the tapped
 * view, to clickHandler. unbind clears the fields and the listener; a second call throws
 * IllegalStateException.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class RelatedPostsHorizontalViewHolder_ViewBinding implements Unbinder {
  private RelatedPostsHorizontalViewHolder target;

  private View parentView;

  public RelatedPostsHorizontalViewHolder_ViewBinding(
      final RelatedPostsHorizontalViewHolder target, View source) {
    this.target = target;

    target.relatedPostsImageView = Utils.findRequiredViewAsType(source, R.id.relatedPostsImageView, "field 'relatedPostsImageView'", SimpleDraweeView.class);
    target.relatedPostsTitleTextView = Utils.findRequiredViewAsType(source, R.id.relatedPostsTitleTextView, "field 'relatedPostsTitleTextView'", TextView.class);
    target.downloadVideoIcon = Utils.findRequiredViewAsType(source, R.id.downloadVideoIcon, "field 'downloadVideoIcon'", ImageView.class);
    target.relatedPostsMetadataTextView = Utils.findRequiredViewAsType(source, R.id.relatedPostsMetadataTextView, "field 'relatedPostsMetadataTextView'", TextView.class);
    View view;
    // The parent view is held only here, not in the holder, so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.relatedPostsParentView, "method 'clickHandler'");
    parentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.clickHandler(v);
      }
    });
  }

  @Override
  public void unbind() {
    RelatedPostsHorizontalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared first, so a repeated unbind fails at the null check
    // above.
    this.target = null;

    target.relatedPostsImageView = null;
    target.relatedPostsTitleTextView = null;
    target.downloadVideoIcon = null;
    target.relatedPostsMetadataTextView = null;

    parentView.setOnClickListener(null);
    parentView = null;
  }
}
