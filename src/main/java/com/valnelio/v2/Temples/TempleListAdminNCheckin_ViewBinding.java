/*
 * Finds each bound view of TempleListAdminNCheckin by id and stores it in the fragment's fields.
 * It also attaches click listeners that route three views to the fragment's tryAgainClicked,
 * addTempleClicked and reloadButtonClicked methods. unbind clears the same fields and listeners,
 * and may run only once.
 */
package com.valnelio.v2.Temples;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;

/**
 * The fragment's field names and method names must match the ones used here, since the fields are
 * assigned and the methods called directly.
 */
public class TempleListAdminNCheckin_ViewBinding implements Unbinder {
  private TempleListAdminNCheckin target;

  /**
   * These hold the three clickable views so that unbind can detach their listeners after the
   * fragment's fields are cleared.
   */
  private View tryAgainView;
  private View addTempleView;
  private View reloadView;

  /**
   * The layout in source must contain every id looked up here; a missing id or a view of the wrong
   * type makes the required lookup fail at bind time.
   */
  public TempleListAdminNCheckin_ViewBinding(final TempleListAdminNCheckin target, View source) {
    this.target = target;

    View view;
    target.tagItemTextView = Utils.findRequiredViewAsType(source, R.id.tagItemTextView, "field 'tagItemTextView'", TextView.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", LinearLayout.class);
    target.zeroTemplesTextview = Utils.findRequiredViewAsType(source, R.id.zeroTemplesTextview, "field 'zeroTemplesTextview'", TextView.class);
    // A view with a click handler is fetched once, then cast for the field, so the same object is
    // both the field and the click target; the description strings name the field or method for
    // lookup errors.
    view = Utils.findRequiredView(source, R.id.zeroTempleTryAgainTextview, "method 'tryAgainClicked'");
    target.zeroTempleTryAgainTextview = Utils.castView(view, R.id.zeroTempleTryAgainTextview, "field 'zeroTempleTryAgainTextview'", TextView.class);
    tryAgainView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap triggers
    // tryAgainClicked, and with it onRetry, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgainClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tmeples_not_in_list_action_button, "method 'addTempleClicked'");
    target.tmeplesNotInListActionButton = Utils.castView(view, R.id.tmeples_not_in_list_action_button, "field 'tmeplesNotInListActionButton'", Button.class);
    addTempleView = view;
    // The add-temple button gets the same debounced routing, here to addTempleClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTempleClicked();
      }
    });
    // These views have no click handler, so they are assigned straight from the typed lookup.
    target.addTempleParentView = Utils.findRequiredViewAsType(source, R.id.addTempleParentView, "field 'addTempleParentView'", RelativeLayout.class);
    target.zeroTempleRelativeLayout = Utils.findRequiredViewAsType(source, R.id.zeroTempleRelativeLayout, "field 'zeroTempleRelativeLayout'", RelativeLayout.class);
    target.templesList = Utils.findRequiredViewAsType(source, R.id.temples_list, "field 'templesList'", RecyclerView.class);
    target.toolbarBackButton = Utils.findRequiredViewAsType(source, R.id.toolbar_back_button, "field 'toolbarBackButton'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.share_button = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'share_button'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
    target.ripple = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'ripple'", ShapeRipple.class);
    target.listParentView = Utils.findRequiredViewAsType(source, R.id.listParentView, "field 'listParentView'", LinearLayout.class);
    // The reload button follows the same pattern, storing its view in reloadView for unbind.
    view = Utils.findRequiredView(source, R.id.reloadButton, "method 'reloadButtonClicked'");
    target.reloadButton = Utils.castView(view, R.id.reloadButton, "field 'reloadButton'", Button.class);
    reloadView = view;
    // Routes to reloadButtonClicked, which starts the host's retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadButtonClicked();
      }
    });
    target.noInternetLayoutContainer = Utils.findRequiredViewAsType(source, R.id.noInternetLayoutContainer, "field 'noInternetLayoutContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TempleListAdminNCheckin target = this.target;
    // Target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment with no references to the old views; any setter
    // called after this throws unless it catches the failure.
    target.tagItemTextView = null;
    target.parentView = null;
    target.zeroTemplesTextview = null;
    target.zeroTempleTryAgainTextview = null;
    target.tmeplesNotInListActionButton = null;
    target.addTempleParentView = null;
    target.zeroTempleRelativeLayout = null;
    target.templesList = null;
    target.toolbarBackButton = null;
    target.toolbarTitle = null;
    target.share_button = null;
    target.loadingView = null;
    target.ripple = null;
    target.listParentView = null;
    target.reloadButton = null;
    target.noInternetLayoutContainer = null;

    // Detaching the listeners stops the old views from calling into the fragment after unbinding.
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
    addTempleView.setOnClickListener(null);
    addTempleView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
