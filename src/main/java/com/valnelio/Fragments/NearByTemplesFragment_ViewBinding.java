/*
 * Connects NearByTemplesFragment to its inflated layout. The constructor, which ButterKnife.bind
 * invokes with the fragment and its view, looks up each required view by id, stores it in the
 * matching fragment field and attaches click listeners that call the fragment's @OnClick methods.
 * The clicked views are kept in this object so that unbind can later null the fragment's view
 * fields and detach every listener. Binding must happen before the fragment touches any bound
 * field, and unbind can succeed only once.
 */
package com.valnelio.Fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class NearByTemplesFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null and uses that null to detect a second unbind.
   */
  private NearByTemplesFragment target;

  /**
   * Views that received click listeners, kept so unbind can detach them.
   */
  private View notInListActionButtonView;
  private View fetchingDataContainerView;
  private View tryAgainButtonView;
  private View locationPopupImageView;
  private View noLocationPermissionButtonView;
  private View pleaseContactUsView;

  public NearByTemplesFragment_ViewBinding(final NearByTemplesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so a layout mismatch fails at bind time.
    target.templesListRecyclerView = Utils.findRequiredViewAsType(source, R.id.temples_list_view, "field 'templesListRecyclerView'", RecyclerView.class);
    target.templesListWrapperContainer = Utils.findRequiredViewAsType(source, R.id.templesListWrapperContainer, "field 'templesListWrapperContainer'", RelativeLayout.class);
    // fetchingDataContainer is both a field and a click target, so it is looked up once as a View,
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.fetchingDataContainer, "method 'fetchingDataContainerClickHandler'");
    target.fetchingDataContainer = Utils.castView(view, R.id.fetchingDataContainer, "field 'fetchingDataContainer'", RelativeLayout.class);
    fetchingDataContainerView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks across the bound views,
    // so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.fetchingDataContainerClickHandler();
      }
    });
    target.noInternetIcon = Utils.findRequiredViewAsType(source, R.id.noInternetIcon, "field 'noInternetIcon'", TextView.class);
    target.noInternetPopup = Utils.findRequiredViewAsType(source, R.id.noInternetPopup, "field 'noInternetPopup'", RelativeLayout.class);
    target.zeroTemplesTextview = Utils.findRequiredViewAsType(source, R.id.zeroTemplesTextview, "field 'zeroTemplesTextview'", TextView.class);
    target.zeroTempleTryAgainTextview = Utils.findRequiredViewAsType(source, R.id.zeroTempleTryAgainTextview, "field 'zeroTempleTryAgainTextview'", TextView.class);
    target.denyLocationPermissionPopup = Utils.findRequiredViewAsType(source, R.id.denyLocationPermissionPopup, "field 'denyLocationPermissionPopup'", RelativeLayout.class);
    target.noItemLayout = Utils.findRequiredViewAsType(source, R.id.noItemLayout, "field 'noItemLayout'", RelativeLayout.class);
    target.searchByTextView = Utils.findRequiredViewAsType(source, R.id.searchByTextView, "field 'searchByTextView'", RelativeLayout.class);
    target.crossIconTextView = Utils.findRequiredViewAsType(source, R.id.crossIconTextView, "field 'crossIconTextView'", TextView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.fetchingFragmentMessage = Utils.findRequiredViewAsType(source, R.id.fetchingFragmentMessage, "field 'fetchingFragmentMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tmeples_not_in_list_action_button, "method 'contactUsButton'");
    notInListActionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.contactUsButton(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.noInternetPopupTryAgainButton, "method 'noInternetPopupTryAgainButton'");
    tryAgainButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.noInternetPopupTryAgainButton(clicked);
      }
    });
    // Two different views route to askPermissionFromUser; this one and the next are bound only for
    // their clicks and have no fragment field.
    view = Utils.findRequiredView(source, R.id.locationPopupImage, "method 'askPermissionFromUser'");
    locationPopupImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.askPermissionFromUser(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.noLocationPermissionButton, "method 'askPermissionFromUser'");
    noLocationPermissionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.askPermissionFromUser(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.noInternetPopupPleaseContactUs, "method 'gpsPopupPleaseContactUs'");
    pleaseContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gpsPopupPleaseContactUs(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    NearByTemplesFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree; any later use of
    // them throws NullPointerException.
    target.templesListRecyclerView = null;
    target.templesListWrapperContainer = null;
    target.fetchingDataContainer = null;
    target.noInternetIcon = null;
    target.noInternetPopup = null;
    target.zeroTemplesTextview = null;
    target.zeroTempleTryAgainTextview = null;
    target.denyLocationPermissionPopup = null;
    target.noItemLayout = null;
    target.searchByTextView = null;
    target.crossIconTextView = null;
    target.searchEditText = null;
    target.fetchingFragmentMessage = null;

    // Removing each listener drops the anonymous class that holds target, so the old views no
    // longer reference the fragment.
    fetchingDataContainerView.setOnClickListener(null);
    fetchingDataContainerView = null;
    notInListActionButtonView.setOnClickListener(null);
    notInListActionButtonView = null;
    tryAgainButtonView.setOnClickListener(null);
    tryAgainButtonView = null;
    locationPopupImageView.setOnClickListener(null);
    locationPopupImageView = null;
    noLocationPermissionButtonView.setOnClickListener(null);
    noLocationPermissionButtonView = null;
    pleaseContactUsView.setOnClickListener(null);
    pleaseContactUsView = null;
  }
}
