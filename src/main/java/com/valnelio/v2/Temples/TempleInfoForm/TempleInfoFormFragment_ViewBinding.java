package com.valnelio.v2.Temples.TempleInfoForm;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

/**
 * Connects each bound field and click handler of TempleInfoFormFragment to the views in source. It
 * runs when the fragment binds in onCreateView, before setupForm reads any field.
 */
public class TempleInfoFormFragment_ViewBinding implements Unbinder {
	private TempleInfoFormFragment target;

	/**
	 * Views that carry click listeners are kept here. Fields with no handler are only assigned.
	 */
	private View collapsingViewTitleViewSource;
	private View mapImageViewSource;
	private View emptyMapViewSource;
	private View toolbarBackButtonSource;
	private View shareButtonSource;

	public TempleInfoFormFragment_ViewBinding(final TempleInfoFormFragment target, View source) {
		this.target = target;

		View view;
		// A clickable view is looked up once and then used for both its field and its listener.
		// The quoted text names the field or method the lookup serves.
		view = b_2.a(source, R.id.collapsingViewTitleView, "method 'collapsingViewTitleViewClicked'");
		target.collapsingViewTitleView = b_2.c(view, R.id.collapsingViewTitleView, "field 'collapsingViewTitleView'", RelativeLayout.class);
		collapsingViewTitleViewSource = view;
		view.setOnClickListener(new butterknife.a.a_2() {
			@Override
			public void a(View v) {
				target.collapsingViewTitleViewClicked();
			}
		});
		// These lookups assign the target's fields directly, so those fields must stay non-private
		// and keep these names and types.
		target.optionalInfoView = b_2.a(source, R.id.optionalInfoView, "field 'optionalInfoView'", LinearLayout.class);
		target.nameTextView = b_2.a(source, R.id.nameTextView, "field 'nameTextView'", EditText.class);
		view = b_2.a(source, R.id.mapImageView, "method 'mapImageViewClicked'");
		target.mapImageView = b_2.c(view, R.id.mapImageView, "field 'mapImageView'", SimpleDraweeView.class);
		mapImageViewSource = view;
		view.setOnClickListener(new butterknife.a.a_2() {
			@Override
			public void a(View v) {
				target.mapImageViewClicked();
			}
		});
		view = b_2.a(source, R.id.emptyMapView, "method 'emptyMapViewClicked'");
		target.emptyMapView = b_2.c(view, R.id.emptyMapView, "field 'emptyMapView'", RelativeLayout.class);
		emptyMapViewSource = view;
		view.setOnClickListener(new butterknife.a.a_2() {
			@Override
			public void a(View v) {
				target.emptyMapViewClicked();
			}
		});
		target.cityTextView = b_2.a(source, R.id.cityTextView, "field 'cityTextView'", EditText.class);
		target.stateTextView = b_2.a(source, R.id.stateTextView, "field 'stateTextView'", EditText.class);
		target.pincodeTextView = b_2.a(source, R.id.pincodeTextView, "field 'pincodeTextView'", EditText.class);
		target.emailTextView = b_2.a(source, R.id.emailTextView, "field 'emailTextView'", EditText.class);
		target.collapsingArrow = b_2.a(source, R.id.collapsingArrow, "field 'collapsingArrow'", TextView.class);
		target.address1TextView = b_2.a(source, R.id.address1TextView, "field 'address1TextView'", EditText.class);
		target.address2TextView = b_2.a(source, R.id.address2TextView, "field 'address2TextView'", EditText.class);
		target.phoneTextView = b_2.a(source, R.id.phoneTextView, "field 'phoneTextView'", EditText.class);
		target.websiteTextView = b_2.a(source, R.id.websiteTextView, "field 'websiteTextView'", EditText.class);
		target.youtubeTextView = b_2.a(source, R.id.youtubeTextView, "field 'youtubeTextView'", EditText.class);
		target.afterMapView1 = b_2.a(source, R.id.afterMapView1, "field 'afterMapView1'", LinearLayout.class);
		target.afterMapView2 = b_2.a(source, R.id.afterMapView2, "field 'afterMapView2'", LinearLayout.class);
		view = b_2.a(source, R.id.toolbar_back_button, "method 'onBackClick'");
		target.toolbarBackButton = b_2.c(view, R.id.toolbar_back_button, "field 'toolbarBackButton'", TextView.class);
		toolbarBackButtonSource = view;
		view.setOnClickListener(new butterknife.a.a_2() {
			@Override
			public void a(View v) {
				target.onBackClick();
			}
		});
		// The id here is share_button, but the field is saveInfoButton and the handler is
		// updateClicked. An id change in the layout has to be made here as well.
		view = b_2.a(source, R.id.share_button, "method 'updateClicked'");
		target.saveInfoButton = b_2.c(view, R.id.share_button, "field 'saveInfoButton'", TextView.class);
		shareButtonSource = view;
		view.setOnClickListener(new butterknife.a.a_2() {
			@Override
			public void a(View v) {
				target.updateClicked();
			}
		});
		target.toolbarTitle = b_2.a(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
		target.photoRecyclerView = b_2.a(source, R.id.photoRecyclerView, "field 'photoRecyclerView'", RecyclerView.class);
		target.descriptionTextView = b_2.a(source, R.id.descriptionTextView, "field 'descriptionTextView'", EditText.class);
	}
}
