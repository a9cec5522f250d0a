/*
 * Connects the vertical related-post holder to its layout. Five required views fill the holder's
 * fields, and a debounced listener on relatedPostsParentView forwards each tap to clickHandler
 * with the tapped view, whose context the holder casts to its activity. unbind nulls those fields
 * and removes the listener; it may run only once, and a second call throws IllegalStateException.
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

public class RelatedPostsVerticalViewHolder_ViewBinding implements Unbinder {
  private RelatedPostsVerticalViewHolder target;

  private View parentView;

  public RelatedPostsVerticalViewHolder_ViewBinding(final RelatedPostsVerticalViewHolder target,
      View source) {
    this.target = target;

    // A missing id or wrong view type throws IllegalStateException naming the quoted field, so the
    // layout must contain all five views.
    target.relatedPostMetadataCount = Utils.findRequiredViewAsType(source, R.id.relatedPostMetadataCount, "field 'relatedPostMetadataCount'", TextView.class);
    target.relatedPostsImageView = Utils.findRequiredViewAsType(source, R.id.relatedPostsImageView, "field 'relatedPostsImageView'", SimpleDraweeView.class);
    target.relatedPostsTitleTextView = Utils.findRequiredViewAsType(source, R.id.relatedPostsTitleTextView, "field 'relatedPostsTitleTextView'", TextView.class);
    target.relatedPostsUsername = Utils.findRequiredViewAsType(source, R.id.relatedPostsUsername, "field 'relatedPostsUsername'", TextView.class);
    target.downloadVideoIcon = Utils.findRequiredViewAsType(source, R.id.downloadVideoIcon, "field 'downloadVideoIcon'", ImageView.class);
    View view;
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
    RelatedPostsVerticalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relatedPostMetadataCount = null;
    target.relatedPostsImageView = null;
    target.relatedPostsTitleTextView = null;
    target.relatedPostsUsername = null;
    target.downloadVideoIcon = null;

    // Removing the listener drops the anonymous class's reference to the holder.
    parentView.setOnClickListener(null);
    parentView = null;
  }
}
