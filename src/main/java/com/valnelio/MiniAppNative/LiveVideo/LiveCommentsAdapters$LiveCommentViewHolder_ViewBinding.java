/*
 * Binds a live-comment row's views to the holder's fields and connects the avatar image to the
 * holder's userClicked handler through a debouncing click listener. The constructor looks up each
 * view by id and throws if one is missing or of the wrong type. unbind may run once; it clears the
 * fields and the click listener so the views no longer refer to the holder.
 */
package com.valnelio.MiniAppNative.LiveVideo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class LiveCommentsAdapters$LiveCommentViewHolder_ViewBinding implements Unbinder {
  private LiveCommentsAdapters.LiveCommentViewHolder target;

  private View userClickedView;

  @UiThread
  public LiveCommentsAdapters$LiveCommentViewHolder_ViewBinding(
      final LiveCommentsAdapters.LiveCommentViewHolder target, View source) {
    this.target = target;

    View view;
    // The avatar view is both a bound field and the click source, so it is also kept in
    // userClickedView for unbind to detach the listener.
    view = Utils.findRequiredView(source, R.id.liveCommentImageView, "method 'userClicked'");
    target.liveCommentImageView = Utils.castView(view, R.id.liveCommentImageView, "field 'liveCommentImageView'", SimpleDraweeView.class);
    userClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.userClicked();
      }
    });
    target.liveCommentText = Utils.findRequiredViewAsType(source, R.id.liveCommentText, "field 'liveCommentText'", TextView.class);
    target.liveCommentName = Utils.findRequiredViewAsType(source, R.id.liveCommentName, "field 'liveCommentName'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveCommentsAdapters.LiveCommentViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveCommentImageView = null;
    target.liveCommentText = null;
    target.liveCommentName = null;

    userClickedView.setOnClickListener(null);
    userClickedView = null;
  }
}
