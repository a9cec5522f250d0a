package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

/**
 * Looks up the gif holder's views, wires taps on gifParentView to gifClicked, and releases all of
 * this again in unbind.
 */
public class MMPostGifViewHolder_ViewBinding implements Unbinder {
  private MMPostGifViewHolder target;

  private View viewGifParent;

  public MMPostGifViewHolder_ViewBinding(final MMPostGifViewHolder target, View source) {
    this.target = target;

    View view;
    target.gifImageView = butterknife.a.b_2.a(source, R.id.mmGifImageview, "field 'gifImageView'", SimpleDraweeView.class);
    target.mmGifThumbnailView = butterknife.a.b_2.a(source, R.id.mmGifThumbnailView, "field 'mmGifThumbnailView'", SimpleDraweeView.class);
    // The same view is both the click target and the gifParentView field. It is kept so unbind can
    // clear its listener.
    view = butterknife.a.b_2.a(source, R.id.gifParentView, "method 'gifClicked'");
    target.gifParentView = butterknife.a.b_2.c(view, R.id.gifParentView, "field 'gifParentView'", RelativeLayout.class);
    viewGifParent = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View clicked) {
        target.gifClicked();
      }
    });
    target.downloadGifIcon = butterknife.a.b_2.a(source, R.id.downloadGifIcon, "field 'downloadGifIcon'", ImageView.class);
    target.downloadProgressBar = butterknife.a.b_2.a(source, R.id.downloadProgressBar, "field 'downloadProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MMPostGifViewHolder target = this.target;
    // unbind may run only once. A second call throws because target is already null.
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
