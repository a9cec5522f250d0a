/*
 * Binds the four image cells of MMPostQuadruplePhotos by id and sends a tap on any of them to its
 * imageClickHandler, together with the tapped view. Each cell view is also kept, so unbind can
 * detach its listener after nulling the holder's fields. unbind works once and throws if it is
 * called again.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class MMPostQuadruplePhotos_ViewBinding implements Unbinder {
  private MMPostQuadruplePhotos target;

  /**
   * Kept so unbind can detach the listener from the first cell; photo2View through photo4View do
   * the same for the other cells.
   */
  private View photo1View;

  private View photo2View;

  private View photo3View;

  private View photo4View;

  public MMPostQuadruplePhotos_ViewBinding(final MMPostQuadruplePhotos target, View source) {
    this.target = target;

    View view;
    // Each cell must exist and be a SimpleDraweeView, or construction throws with a message naming
    // the field.
    view = Utils.findRequiredView(source, R.id.quadruplePhoto1, "method 'imageClickHandler'");
    target.quadruplePhoto1 = Utils.castView(view, R.id.quadruplePhoto1, "field 'quadruplePhoto1'", SimpleDraweeView.class);
    photo1View = view;
    // The listener captures target, which is why the constructor parameter is final; it passes the
    // clicked view through to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.imageClickHandler(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quadruplePhoto2, "method 'imageClickHandler'");
    target.quadruplePhoto2 = Utils.castView(view, R.id.quadruplePhoto2, "field 'quadruplePhoto2'", SimpleDraweeView.class);
    photo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.imageClickHandler(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quadruplePhoto3, "method 'imageClickHandler'");
    target.quadruplePhoto3 = Utils.castView(view, R.id.quadruplePhoto3, "field 'quadruplePhoto3'", SimpleDraweeView.class);
    photo3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.imageClickHandler(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quadruplePhoto4, "method 'imageClickHandler'");
    target.quadruplePhoto4 = Utils.castView(view, R.id.quadruplePhoto4, "field 'quadruplePhoto4'", SimpleDraweeView.class);
    photo4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.imageClickHandler(v);
      }
    });
  }

  @Override
  public void unbind() {
    MMPostQuadruplePhotos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quadruplePhoto1 = null;
    target.quadruplePhoto2 = null;
    target.quadruplePhoto3 = null;
    target.quadruplePhoto4 = null;

    // Detaching each listener releases that listener's reference to the holder.
    photo1View.setOnClickListener(null);
    photo1View = null;
    photo2View.setOnClickListener(null);
    photo2View = null;
    photo3View.setOnClickListener(null);
    photo3View = null;
    photo4View.setOnClickListener(null);
    photo4View = null;
  }
}
