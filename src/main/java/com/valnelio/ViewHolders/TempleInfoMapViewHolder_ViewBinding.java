/*
 * ButterKnife-style binding for TempleInfoMapViewHolder. The constructor resolves the arrow,
 * image, name and info views into the holder's fields, and makes debounced clicks on the parent
 * view call templeInfoParentViewClicked. unbind reverses this once and throws if it is called
 * again.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class TempleInfoMapViewHolder_ViewBinding implements Unbinder {
  private TempleInfoMapViewHolder target;

  /**
   * The clickable parent view is held only here, not in the holder, so unbind can remove its
   * listener.
   */
  private View templeInfoParentView;

  public TempleInfoMapViewHolder_ViewBinding(final TempleInfoMapViewHolder target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required, so a layout missing any of these ids fails at construction
    // rather than later in bind.
    target.arrowTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.arrowTextView, "field 'arrowTextView'", TextView.class);
    target.templeImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.templeImageView, "field 'templeImageView'", SimpleDraweeView.class);
    target.templeNameView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.templeNameView, "field 'templeNameView'", TextView.class);
    target.templeInfoView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.templeInfoView, "field 'templeInfoView'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.templeInfoParentView, "method 'templeInfoParentViewClicked'");
    templeInfoParentView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.templeInfoParentViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TempleInfoMapViewHolder target = this.target;
    // The target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowTextView = null;
    target.templeImageView = null;
    target.templeNameView = null;
    target.templeInfoView = null;

    templeInfoParentView.setOnClickListener(null);
    templeInfoParentView = null;
  }
}
