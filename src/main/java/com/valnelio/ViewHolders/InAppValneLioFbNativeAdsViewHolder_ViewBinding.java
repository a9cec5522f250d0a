/*
 * Wires the views of a Facebook native ad cell into the fields of
 * InAppValneLioFbNativeAdsViewHolder and later clears them. The constructor looks up ten view ids
 * under the source view and stores each one in the matching holder field. unbind drops the holder
 * reference and sets all ten fields back to null. Construction must come before unbind, and unbind
 * may run only once.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.valnelio.R;

public class InAppValneLioFbNativeAdsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set in the constructor and nulled by unbind, and that null also
   * marks the binding as already cleared.
   */
  private InAppValneLioFbNativeAdsViewHolder target;

  public InAppValneLioFbNativeAdsViewHolder_ViewBinding(InAppValneLioFbNativeAdsViewHolder target, View source) {
    this.target = target;

    // Every lookup here is optional. If the inflated layout lacks an id, the field is left null
    // instead of failing, so the holder must allow null in any of these ten fields.
    target.parent = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.ad_container, "field 'parent'", LinearLayout.class);
    target.nativeAdIcon = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.native_ad_icon, "field 'nativeAdIcon'", MediaView.class);
    target.nativeAdMedia = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.native_ad_media, "field 'nativeAdMedia'", MediaView.class);
    target.nativeAdTitle = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.native_ad_title, "field 'nativeAdTitle'", TextView.class);
    target.nativeAdBody = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.native_ad_body, "field 'nativeAdBody'", TextView.class);
    target.nativeAdCallToAction = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.native_ad_call_to_action, "field 'nativeAdCallToAction'", TextView.class);
    target.nativeAdLayout = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.native_ad_container, "field 'nativeAdLayout'", NativeAdLayout.class);
    target.sponsoredLabel = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.native_ad_sponsored_label, "field 'sponsoredLabel'", TextView.class);
    target.nativeAdSocialContext = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.native_ad_social_context, "field 'nativeAdSocialContext'", TextView.class);
    target.adChoicesContainer = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.ad_choices_container, "field 'adChoicesContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InAppValneLioFbNativeAdsViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent = null;
    target.nativeAdIcon = null;
    target.nativeAdMedia = null;
    target.nativeAdTitle = null;
    target.nativeAdBody = null;
    target.nativeAdCallToAction = null;
    target.nativeAdLayout = null;
    target.sponsoredLabel = null;
    target.nativeAdSocialContext = null;
    target.adChoicesContainer = null;
  }
}
