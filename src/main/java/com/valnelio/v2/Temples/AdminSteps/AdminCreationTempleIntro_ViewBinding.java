/*
 * Connects AdminCreationTempleIntro's four view fields and its next-button handler to views inside
 * an inflated layout, and removes those links in unbind. The constructor looks up each required
 * view by id and writes it into the fragment's fields. It then gives the next button a debouncing
 * listener that calls nextButtonViewClicked. unbind may run only once per binding.
 */
package com.valnelio.v2.Temples.AdminSteps;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class AdminCreationTempleIntro_ViewBinding implements Unbinder {
  private com.valnelio.v2.Temples.AdminSteps.AdminCreationTempleIntro target;

  private View nextButtonClickView;

  public AdminCreationTempleIntro_ViewBinding(final com.valnelio.v2.Temples.AdminSteps.AdminCreationTempleIntro target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // description names the field in that error.
    target.templeImageView = Utils.findRequiredViewAsType(source, R.id.templeImageView, "field 'templeImageView'", SimpleDraweeView.class);
    target.templeNameView = Utils.findRequiredViewAsType(source, R.id.templeNameView, "field 'templeNameView'", TextView.class);
    target.templeAddressView = Utils.findRequiredViewAsType(source, R.id.templeAddressView, "field 'templeAddressView'", TextView.class);
    target.templeInfoView = Utils.findRequiredViewAsType(source, R.id.templeInfoView, "field 'templeInfoView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextButtonView, "method 'nextButtonViewClicked'");
    nextButtonClickView = view;
    // DebouncingOnClickListener filters out taps that arrive together, so a quick double tap gives
    // one nextButtonViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextButtonViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    com.valnelio.v2.Temples.AdminSteps.AdminCreationTempleIntro target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.templeImageView = null;
    target.templeNameView = null;
    target.templeAddressView = null;
    target.templeInfoView = null;

    // The button is kept in nextButtonClickView so that its listener, which holds the fragment,
    // can be removed here.
    nextButtonClickView.setOnClickListener(null);
    nextButtonClickView = null;
  }
}
