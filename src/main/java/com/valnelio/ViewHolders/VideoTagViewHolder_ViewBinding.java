/*
 * ButterKnife-style binding for VideoTagViewHolder. The constructor resolves the holder's seven
 * view fields and attaches debounced click listeners to three views: the profile image, the play
 * icon and the parent view. The play icon and the parent both call videoParentCLicked with the
 * clicked view, so either one opens the post, while the profile image calls
 * userProfileParentCLicked. unbind nulls the fields and removes all three listeners, and throws if
 * called a second time.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class VideoTagViewHolder_ViewBinding implements Unbinder {
  private VideoTagViewHolder target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners; the parent
   * view has no holder field at all.
   */
  private View userProfileImageView;

  private View parentView;

  private View videoPlayIconView;

  public VideoTagViewHolder_ViewBinding(final VideoTagViewHolder target, View source) {
    this.target = target;

    View view;
    target.videoImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.videoImage, "field 'videoImage'", SimpleDraweeView.class);
    // A single required lookup backs both the profile image field and its click binding.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.userProfileImage, "method 'userProfileParentCLicked'");
    target.userProfileImage = butterknife.internal.Utils.castView(view, R.id.userProfileImage, "field 'userProfileImage'", SimpleDraweeView.class);
    userProfileImageView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.userProfileParentCLicked();
      }
    });
    target.userProfileName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.userProfileName, "field 'userProfileName'", TextView.class);
    target.videoTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.videoTitle, "field 'videoTitle'", TextView.class);
    target.videoShareCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.videoShareCount, "field 'videoShareCount'", TextView.class);
    // This is the only optional lookup: videoPostTime is null when the layout has no such id,
    // while every other view here is required.
    target.videoPostTime = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.videoPostTime, "field 'videoPostTime'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.videoPlayIcon, "field 'videoPlayIcon' and method 'videoParentCLicked'");
    target.videoPlayIcon = butterknife.internal.Utils.castView(view, R.id.videoPlayIcon, "field 'videoPlayIcon'", ImageView.class);
    videoPlayIconView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.videoParentCLicked(clickedView);
      }
    });
    // The parent view is required only for its click binding.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.parentView, "method 'videoParentCLicked'");
    parentView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.videoParentCLicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    VideoTagViewHolder target = this.target;
    // target doubles as the bound flag; null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoImage = null;
    target.userProfileImage = null;
    target.userProfileName = null;
    target.videoTitle = null;
    target.videoShareCount = null;
    target.videoPostTime = null;
    target.videoPlayIcon = null;

    userProfileImageView.setOnClickListener(null);
    userProfileImageView = null;
    videoPlayIconView.setOnClickListener(null);
    videoPlayIconView = null;
    parentView.setOnClickListener(null);
    parentView = null;
  }
}
