/*
 * Sets the activity's ViewPager field from the view with the pager id and sets it to null on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.valnelio.BhagavadGita;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.valnelio.R;

public class ChapterSlokasActivity_ViewBinding implements Unbinder {
  private ChapterSlokasActivity target;

  public ChapterSlokasActivity_ViewBinding(ChapterSlokasActivity target,
                                           View source) {
    this.target = target;

    // Optional lookup: the field stays null if the layout has no pager.
    target.viewPager = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ChapterSlokasActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
