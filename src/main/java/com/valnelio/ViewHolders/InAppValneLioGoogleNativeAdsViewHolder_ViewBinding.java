/*
 * Binds and clears the single container field of InAppValneLioGoogleNativeAdsViewHolder. The
 * lookup is optional, so parentContainer stays null if the layout has no such id. unbind sets the
 * field back to null and throws IllegalStateException if it runs a second time.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.valnelio.R;

public class InAppValneLioGoogleNativeAdsViewHolder_ViewBinding implements Unbinder {
  private InAppValneLioGoogleNativeAdsViewHolder target;

  public InAppValneLioGoogleNativeAdsViewHolder_ViewBinding(InAppValneLioGoogleNativeAdsViewHolder target,
      View source) {
    this.target = target;

    target.parentContainer = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.ad_container, "field 'parentContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InAppValneLioGoogleNativeAdsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentContainer = null;
  }
}
