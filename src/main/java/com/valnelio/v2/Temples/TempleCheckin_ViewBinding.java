/*
 * Assigns TempleCheckin's view pager from the layout by id, and clears it on unbind.
 */
package com.valnelio.v2.Temples;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class TempleCheckin_ViewBinding implements Unbinder {
  private TempleCheckin target;

  public TempleCheckin_ViewBinding(TempleCheckin target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not a ViewPager.
    target.checkinFragmentsViewPager =
        Utils.findRequiredViewAsType(source, R.id.checkin_view_pager, "field 'checkinFragmentsViewPager'",
            ViewPager.class);
  }

  @Override public void unbind() {
    TempleCheckin target = this.target;
    // Because target is nulled here, a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkinFragmentsViewPager = null;
  }
}
