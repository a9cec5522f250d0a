/*
 * Binds AdminCreationUserInfo's annotated view fields to views found in the source hierarchy. It
 * also routes clicks on the Next view to updateDataForCurrentUserClicked. ButterKnife.bind(target,
 * view) in the fragment creates it. unbind clears the fields and the click listener.
 */
package com.valnelio.v2.Temples.AdminSteps;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class AdminCreationUserInfo_ViewBinding implements Unbinder {
  private AdminCreationUserInfo target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View nextButtonClickView;

  public AdminCreationUserInfo_ViewBinding(final AdminCreationUserInfo target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks nextButtonView, and the description string
    // appears in the error message.
    view = Utils.findRequiredView(source, R.id.nextButtonView, "field 'nextButtonView' and method 'updateDataForCurrentUserClicked'");
    target.nextButtonView = Utils.castView(view, R.id.nextButtonView, "field 'nextButtonView'", TextView.class);
    nextButtonClickView = view;
    // The debouncing listener filters rapid repeat taps so that one tap leads to one
    // validate-and-submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.updateDataForCurrentUserClicked();
      }
    });
    target.templeImageView = Utils.findRequiredViewAsType(source, R.id.templeImageView, "field 'templeImageView'", SimpleDraweeView.class);
    target.templeNameView = Utils.findRequiredViewAsType(source, R.id.templeNameView, "field 'templeNameView'", TextView.class);
    target.templeAddressView = Utils.findRequiredViewAsType(source, R.id.templeAddressView, "field 'templeAddressView'", TextView.class);
    target.userFormView = Utils.findRequiredViewAsType(source, R.id.userFormView, "field 'userFormView'", LinearLayout.class);
    target.checkBoxView = Utils.findRequiredViewAsType(source, R.id.checkBoxView, "field 'checkBoxView'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AdminCreationUserInfo target = this.target;
    // unbind works only once, and a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButtonView = null;
    target.templeImageView = null;
    target.templeNameView = null;
    target.templeAddressView = null;
    target.userFormView = null;
    target.checkBoxView = null;

    // Removing the listener drops the view's reference to this binding and, through it, to the
    // fragment.
    nextButtonClickView.setOnClickListener(null);
    nextButtonClickView = null;
  }
}
