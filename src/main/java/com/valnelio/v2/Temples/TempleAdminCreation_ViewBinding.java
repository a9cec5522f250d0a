/*
 * Binds the activity's pager field to the admin_steps_container view. Binding throws if the id is
 * missing, and unbind clears the field once.
 */
package com.valnelio.v2.Temples;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.CustomViews.NonSwipableViewPager;
import com.valnelio.R;

public class TempleAdminCreation_ViewBinding implements Unbinder {
  private TempleAdminCreation target;

  public TempleAdminCreation_ViewBinding(TempleAdminCreation target, View source) {
    this.target = target;

    target.adminStepsContainer = Utils.findRequiredViewAsType(source, R.id.admin_steps_container, "field 'adminStepsContainer'", NonSwipableViewPager.class);
  }

  @Override
  public void unbind() {
    TempleAdminCreation target = this.target;
    // Bindings are single use. A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adminStepsContainer = null;
  }
}
