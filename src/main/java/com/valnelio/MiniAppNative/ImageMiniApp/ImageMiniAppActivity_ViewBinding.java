/*
 * Connects ImageMiniAppActivity's annotated fields and click handlers to the views of a layout.
 * The constructor finds each required view in source and stores it on the activity. It also
 * forwards clicks on the back and share buttons to the activity's handler methods. unbind reverses
 * this once, clearing the fields and the two click listeners.
 */
package com.valnelio.MiniAppNative.ImageMiniApp;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valnelio.R;

public class ImageMiniAppActivity_ViewBinding implements Unbinder {
  private ImageMiniAppActivity target;

  /**
   * Kept so unbind can detach the click listeners after the activity's fields are cleared.
   */
  private View toolbarBackButtonView;
  private View shareButtonView;

  public ImageMiniAppActivity_ViewBinding(final ImageMiniAppActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.toolbar_back_button, "field 'toolbarBackButton' and method 'toolbarBackClicked'");
    target.toolbarBackButton = Utils.castView(view, R.id.toolbar_back_button, "field 'toolbarBackButton'", TextView.class);
    toolbarBackButtonView = view;
    // DebouncingOnClickListener collapses a rapid double tap into one toolbarBackClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toolbarBackClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_button, "field 'shareButton' and method 'toolbarShareClicked'");
    target.shareButton = Utils.castView(view, R.id.share_button, "field 'shareButton'", TextView.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toolbarShareClicked();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ImageMiniAppActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBackButton = null;
    target.toolbarTitle = null;
    target.shareButton = null;
    target.tabLayout = null;
    target.viewpager = null;

    toolbarBackButtonView.setOnClickListener(null);
    toolbarBackButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
