/*
 * Wires MMYoutubeViewHolder's three views and its two click methods: the thumbnail layout calls
 * videoClicked and the play icon calls videoIconClicked, each through a listener that drops rapid
 * repeat taps. The clickable views are kept in their own fields so that unbind can detach their
 * listeners after clearing the holder's fields, and a second unbind throws.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MMYoutubeViewHolder_ViewBinding implements Unbinder {
  private MMYoutubeViewHolder target;

  private View thumbnailLayoutView;

  private View playIconView;

  public MMYoutubeViewHolder_ViewBinding(final MMYoutubeViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.videoThumbnailPreviewLayout, "method 'videoClicked'");
    // The view found for the click binding is cast and reused as the field, so a single lookup
    // serves both.
    target.videoThumbnailPreviewLayout = Utils.castView(view, R.id.videoThumbnailPreviewLayout, "field 'videoThumbnailPreviewLayout'", RelativeLayout.class);
    thumbnailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.videoClicked();
      }
    });
    target.videoThumbnailView = Utils.findRequiredViewAsType(source, R.id.video_thumbnail_view, "field 'videoThumbnailView'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.videoPlayIcon, "method 'videoIconClicked'");
    // If the view is not an ImageView, castView fails with the quoted field description.
    target.videoPlayIcon = Utils.castView(view, R.id.videoPlayIcon, "field 'videoPlayIcon'", ImageView.class);
    playIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.videoIconClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MMYoutubeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoThumbnailPreviewLayout = null;
    target.videoThumbnailView = null;
    target.videoPlayIcon = null;

    thumbnailLayoutView.setOnClickListener(null);
    thumbnailLayoutView = null;
    playIconView.setOnClickListener(null);
    playIconView = null;
  }
}
