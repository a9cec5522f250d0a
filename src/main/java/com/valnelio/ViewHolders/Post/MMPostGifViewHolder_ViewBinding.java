/*
 * Wires MMPostGifViewHolder to its layout. The constructor looks up the five views by id, casts
 * them to the field types and gives gifParentView a debouncing click listener that calls
 * gifClicked. unbind clears those fields and the listener, and it may run only once.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class MMPostGifViewHolder_ViewBinding implements Unbinder {
  private MMPostGifViewHolder target;

  private View viewGifParent;

  public MMPostGifViewHolder_ViewBinding(final MMPostGifViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type, so a layout lacking any of these views fails when the holder is built.
    target.gifImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mmGifImageview, "field 'gifImageView'", SimpleDraweeView.class);
    target.mmGifThumbnailView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mmGifThumbnailView, "field 'mmGifThumbnailView'", SimpleDraweeView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.gifParentView, "method 'gifClicked'");
    target.gifParentView = butterknife.internal.Utils.castView(view, R.id.gifParentView, "field 'gifParentView'", RelativeLayout.class);
    // The parent view is kept separately so unbind can detach its click listener after the
    // target's fields are nulled.
    viewGifParent = view;
    // The debouncing listener drops rapid repeat taps, so a double tap cannot start two loads or
    // toggle twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gifClicked();
      }
    });
    target.downloadGifIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.downloadGifIcon, "field 'downloadGifIcon'", ImageView.class);
    target.downloadProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.downloadProgressBar, "field 'downloadProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MMPostGifViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifImageView = null;
    target.mmGifThumbnailView = null;
    target.gifParentView = null;
    target.downloadGifIcon = null;
    target.downloadProgressBar = null;

    viewGifParent.setOnClickListener(null);
    viewGifParent = null;
  }
}
