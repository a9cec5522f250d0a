/*
 * Works in one pass over the five thumbnails. Each view is found once by id, cast into the
 * holder's field, given a debouncing listener and kept in a field of its own for unbind. unbind
 * then clears the five holder fields, removes and drops the five listeners, and throws if the
 * bindings were already cleared.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

/**
 * Binds the five thumbnail views and sends each one's click to its own handler, from
 * user_image_view1 to openEntryInImageView1 through user_image_view5 to openEntryInImageView5.
 */
public class MMMergedJoinedImagesViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and nulled by unbind, which uses it to detect a second call.
   */
  private MMMergedJoinedImagesViewHolder target;

  /**
   * These five view references exist only so unbind can remove their listeners.
   */
  private View userImageView1Click;

  private View userImageView2Click;

  private View userImageView3Click;

  private View userImageView4Click;

  private View userImageView5Click;

  public MMMergedJoinedImagesViewHolder_ViewBinding(final MMMergedJoinedImagesViewHolder target,
      View source) {
    this.target = target;

    View view;
    // All five views are required, so a missing id makes binding fail with a message naming the
    // handler that needed it.
    view = Utils.findRequiredView(source, R.id.user_image_view1, "method 'openEntryInImageView1'");
    target.userImageView1 = Utils.castView(view, R.id.user_image_view1, "field 'userImageView1'", SimpleDraweeView.class);
    userImageView1Click = view;
    // The debouncing listener collapses rapid repeated taps, so a quick double tap opens a single
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.openEntryInImageView1();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_image_view2, "method 'openEntryInImageView2'");
    target.userImageView2 = Utils.castView(view, R.id.user_image_view2, "field 'userImageView2'", SimpleDraweeView.class);
    userImageView2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.openEntryInImageView2();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_image_view3, "method 'openEntryInImageView3'");
    target.userImageView3 = Utils.castView(view, R.id.user_image_view3, "field 'userImageView3'", SimpleDraweeView.class);
    userImageView3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.openEntryInImageView3();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_image_view4, "method 'openEntryInImageView4'");
    target.userImageView4 = Utils.castView(view, R.id.user_image_view4, "field 'userImageView4'", SimpleDraweeView.class);
    userImageView4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.openEntryInImageView4();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_image_view5, "method 'openEntryInImageView5'");
    target.userImageView5 = Utils.castView(view, R.id.user_image_view5, "field 'userImageView5'", SimpleDraweeView.class);
    userImageView5Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.openEntryInImageView5();
      }
    });
  }

  @Override
  public void unbind() {
    MMMergedJoinedImagesViewHolder target = this.target;
    // Because target is cleared first, a repeated unbind always fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImageView1 = null;
    target.userImageView2 = null;
    target.userImageView3 = null;
    target.userImageView4 = null;
    target.userImageView5 = null;

    // Listeners are removed after the holder's fields are nulled, and then each view reference is
    // dropped.
    userImageView1Click.setOnClickListener(null);
    userImageView1Click = null;
    userImageView2Click.setOnClickListener(null);
    userImageView2Click = null;
    userImageView3Click.setOnClickListener(null);
    userImageView3Click = null;
    userImageView4Click.setOnClickListener(null);
    userImageView4Click = null;
    userImageView5Click.setOnClickListener(null);
    userImageView5Click = null;
  }
}
