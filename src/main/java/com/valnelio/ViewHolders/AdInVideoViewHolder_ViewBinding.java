/*
 * Connects AdInVideoViewHolder's container field to its layout view when ButterKnife.bind runs,
 * and clears it again on unbind.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.valnelio.R;

public class AdInVideoViewHolder_ViewBinding implements Unbinder {
  private AdInVideoViewHolder target;

  public AdInVideoViewHolder_ViewBinding(AdInVideoViewHolder target, View source) {
    this.target = target;

    // Optional lookup: if the layout lacks this id, the field stays null instead of failing.
    target.nativeAdContainer = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.video_tab_native_ad_container, "field 'nativeAdContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdInVideoViewHolder target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nativeAdContainer = null;
  }
}
