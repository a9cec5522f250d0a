/*
 * Binds parentView and user_profile_image of MMAddPostViewHolder and clears them on unbind. Both
 * lookups are required, so the layout must contain both ids. No click listener is set here;
 * MMAddPostViewHolder installs its own on parentView right after binding, which needs parentView
 * to be non-null by then.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class MMAddPostViewHolder_ViewBinding implements Unbinder {
  private MMAddPostViewHolder target;

  public MMAddPostViewHolder_ViewBinding(MMAddPostViewHolder target, View source) {
    this.target = target;

    target.parentView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", LinearLayout.class);
    target.user_profile_image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_profile_image, "field 'user_profile_image'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    MMAddPostViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.user_profile_image = null;
  }
}
