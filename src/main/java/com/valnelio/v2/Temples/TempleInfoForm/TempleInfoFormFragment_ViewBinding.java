/*
 * Connects TempleInfoFormFragment's annotated fields and click handlers to the views of its
 * layout, and undoes that link on unbind. The constructor finds each view by id under the source
 * view and casts it to the field's type. For the five clickable views it also keeps the view and
 * sets a debouncing listener that calls the matching fragment method. unbind nulls every field,
 * removes those listeners and drops the kept views, and a second call throws because target is
 * already null.
 */
package com.valnelio.v2.Temples.TempleInfoForm;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

/**
 * One instance serves one bind and unbind cycle of the fragment's view.
 */
public class TempleInfoFormFragment_ViewBinding implements Unbinder {
	/**
	 * Cleared in unbind, and a null value marks the binding as already released.
	 */
	private TempleInfoFormFragment target;

	/**
	 * These views are kept only so unbind can remove the click listeners attached to them.
	 */
	private View collapsingViewTitleViewSource;
	private View mapImageViewSource;
	private View emptyMapViewSource;
	private View toolbarBackButtonSource;
	private View shareButtonSource;

	public TempleInfoFormFragment_ViewBinding(final TempleInfoFormFragment target, View source) {
		this.target = target;

		View view;
		// The quoted description is used in the error thrown when the id is missing from the
		// layout.
		view = Utils.findRequiredView(source, R.id.collapsingViewTitleView, "method 'collapsingViewTitleViewClicked'");
		// One lookup serves both the field and the click binding, so the view is found once and
		// then cast.
		target.collapsingViewTitleView = Utils.castView(view, R.id.collapsingViewTitleView, "field 'collapsingViewTitleView'", RelativeLayout.class);
		collapsingViewTitleViewSource = view;
		// DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not
		// run the handler twice.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.collapsingViewTitleViewClicked();
			}
		});
		// Views with no click handler are found and type-checked in a single call.
		target.optionalInfoView = Utils.findRequiredViewAsType(source, R.id.optionalInfoView, "field 'optionalInfoView'", LinearLayout.class);
		target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", EditText.class);
		view = Utils.findRequiredView(source, R.id.mapImageView, "method 'mapImageViewClicked'");
		target.mapImageView = Utils.castView(view, R.id.mapImageView, "field 'mapImageView'", SimpleDraweeView.class);
		mapImageViewSource = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.mapImageViewClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.emptyMapView, "method 'emptyMapViewClicked'");
		target.emptyMapView = Utils.castView(view, R.id.emptyMapView, "field 'emptyMapView'", RelativeLayout.class);
		emptyMapViewSource = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.emptyMapViewClicked();
			}
		});
		target.cityTextView = Utils.findRequiredViewAsType(source, R.id.cityTextView, "field 'cityTextView'", EditText.class);
		target.stateTextView = Utils.findRequiredViewAsType(source, R.id.stateTextView, "field 'stateTextView'", EditText.class);
		target.pincodeTextView = Utils.findRequiredViewAsType(source, R.id.pincodeTextView, "field 'pincodeTextView'", EditText.class);
		target.emailTextView = Utils.findRequiredViewAsType(source, R.id.emailTextView, "field 'emailTextView'", EditText.class);
		target.collapsingArrow = Utils.findRequiredViewAsType(source, R.id.collapsingArrow, "field 'collapsingArrow'", TextView.class);
		target.address1TextView = Utils.findRequiredViewAsType(source, R.id.address1TextView, "field 'address1TextView'", EditText.class);
		target.address2TextView = Utils.findRequiredViewAsType(source, R.id.address2TextView, "field 'address2TextView'", EditText.class);
		target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phoneTextView, "field 'phoneTextView'", EditText.class);
		target.websiteTextView = Utils.findRequiredViewAsType(source, R.id.websiteTextView, "field 'websiteTextView'", EditText.class);
		target.youtubeTextView = Utils.findRequiredViewAsType(source, R.id.youtubeTextView, "field 'youtubeTextView'", EditText.class);
		target.afterMapView1 = Utils.findRequiredViewAsType(source, R.id.afterMapView1, "field 'afterMapView1'", LinearLayout.class);
		target.afterMapView2 = Utils.findRequiredViewAsType(source, R.id.afterMapView2, "field 'afterMapView2'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.toolbar_back_button, "method 'onBackClick'");
		target.toolbarBackButton = Utils.castView(view, R.id.toolbar_back_button, "field 'toolbarBackButton'", TextView.class);
		toolbarBackButtonSource = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBackClick();
			}
		});
		// The share_button id backs the saveInfoButton field, and its click runs updateClicked,
		// which submits the form.
		view = Utils.findRequiredView(source, R.id.share_button, "method 'updateClicked'");
		target.saveInfoButton = Utils.castView(view, R.id.share_button, "field 'saveInfoButton'", TextView.class);
		shareButtonSource = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.updateClicked();
			}
		});
		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
		target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photoRecyclerView, "field 'photoRecyclerView'", RecyclerView.class);
		target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", EditText.class);
	}

	@Override
	public void unbind() {
		TempleInfoFormFragment target = this.target;
		// A repeated unbind fails loudly instead of running on a fragment that is already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields keeps the fragment from holding views after they are destroyed.
		target.collapsingViewTitleView = null;
		target.optionalInfoView = null;
		target.nameTextView = null;
		target.mapImageView = null;
		target.emptyMapView = null;
		target.cityTextView = null;
		target.stateTextView = null;
		target.pincodeTextView = null;
		target.emailTextView = null;
		target.collapsingArrow = null;
		target.address1TextView = null;
		target.address2TextView = null;
		target.phoneTextView = null;
		target.websiteTextView = null;
		target.youtubeTextView = null;
		target.afterMapView1 = null;
		target.afterMapView2 = null;
		target.toolbarBackButton = null;
		target.saveInfoButton = null;
		target.toolbarTitle = null;
		target.photoRecyclerView = null;
		target.descriptionTextView = null;

		// Each listener is removed before its view reference is dropped, so the views no longer
		// call back into the fragment.
		collapsingViewTitleViewSource.setOnClickListener(null);
		collapsingViewTitleViewSource = null;
		mapImageViewSource.setOnClickListener(null);
		mapImageViewSource = null;
		emptyMapViewSource.setOnClickListener(null);
		emptyMapViewSource = null;
		toolbarBackButtonSource.setOnClickListener(null);
		toolbarBackButtonSource = null;
		shareButtonSource.setOnClickListener(null);
		shareButtonSource = null;
	}
}
