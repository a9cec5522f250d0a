/*
 * Finds the three image views of MMPostTriplePhotoViewHolder, assigns them to its fields and
 * routes a tap on each to imageClickHandler with the tapped view. The constructor keeps each view
 * in its own field, so unbind can remove the listeners after clearing the holder's fields. Every
 * lookup is required, so a layout missing any of the three ids fails at construction.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class MMPostTriplePhotoViewHolder_ViewBinding implements Unbinder {
  private MMPostTriplePhotoViewHolder target;

  private View firstImageView;

  private View secondImageView;

  private View thirdImageView;

  public MMPostTriplePhotoViewHolder_ViewBinding(final MMPostTriplePhotoViewHolder target,
      View source) {
    this.target = target;

    // The one local variable is reused for each view. Its value is copied into a dedicated field
    // before it is reassigned, which is what lets unbind reach all three views.
    View view;
    view = Utils.findRequiredView(source, R.id.tripleImageView1, "method 'imageClickHandler'");
    target.tripleImageView1 = Utils.castView(view, R.id.tripleImageView1, "field 'tripleImageView1'", SimpleDraweeView.class);
    firstImageView = view;
    // DebouncingOnClickListener drops repeated taps in quick succession, so a fast double tap
    // opens the post once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.imageClickHandler(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tripleImageView2, "method 'imageClickHandler'");
    target.tripleImageView2 = Utils.castView(view, R.id.tripleImageView2, "field 'tripleImageView2'", SimpleDraweeView.class);
    secondImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.imageClickHandler(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tripleImageView3, "method 'imageClickHandler'");
    target.tripleImageView3 = Utils.castView(view, R.id.tripleImageView3, "field 'tripleImageView3'", SimpleDraweeView.class);
    thirdImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.imageClickHandler(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be nulled before the holder's fields are cleared, so a
    // second unbind throws instead of running twice.
    MMPostTriplePhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tripleImageView1 = null;
    target.tripleImageView2 = null;
    target.tripleImageView3 = null;

    firstImageView.setOnClickListener(null);
    firstImageView = null;
    secondImageView.setOnClickListener(null);
    secondImageView = null;
    thirdImageView.setOnClickListener(null);
    thirdImageView = null;
  }
}
