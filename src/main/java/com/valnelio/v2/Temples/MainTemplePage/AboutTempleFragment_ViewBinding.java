/*
 * Connects AboutTempleFragment's view fields and click handlers to the views of an inflated
 * layout, and later undoes that connection. The constructor looks up each view by id in the given
 * root, casts it to the field's type and assigns it to the fragment. Four of these views also get
 * click listeners that call the fragment's handler methods. Those four are kept in this object so
 * that unbind can remove their listeners after it has cleared the fragment's fields; unbind may be
 * called only once per instance.
 */
package com.valnelio.v2.Temples.MainTemplePage;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class AboutTempleFragment_ViewBinding implements Unbinder {
	/**
	 * Holds the fragment only between construction and unbind; null means the bindings have
	 * already been cleared.
	 */
	private AboutTempleFragment target;

	private View viewDirections;
	private View viewEditTempleInfoButton;
	private View viewComplaintButton;
	private View viewLeaveGroupButton;

	public AboutTempleFragment_ViewBinding(final AboutTempleFragment target, View source) {
		this.target = target;

		// The required lookups throw IllegalStateException naming the field or method when the id
		// is missing, so every view bound here must exist in the layout.
		target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", SimpleDraweeView.class);
		// The directions view both backs a field and receives clicks, so it is looked up once,
		// cast for the field and kept for unbind.
		View view = Utils.findRequiredView(source, R.id.directions, "method 'directionsClicked'");
		target.directions = Utils.castView(view, R.id.directions, "field 'directions'", TextView.class);
		viewDirections = view;
		// DebouncingOnClickListener ignores a repeated click that arrives before the main thread
		// has moved past the first one, so a quick double tap calls the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.directionsClicked();
			}
		});
		target.address1TextView = Utils.findRequiredViewAsType(source, R.id.address1TextView, "field 'address1TextView'", TextView.class);
		target.address2TextView = Utils.findRequiredViewAsType(source, R.id.address2TextView, "field 'address2TextView'", TextView.class);
		target.cityTextView = Utils.findRequiredViewAsType(source, R.id.cityTextView, "field 'cityTextView'", TextView.class);
		target.stateTextView = Utils.findRequiredViewAsType(source, R.id.stateTextView, "field 'stateTextView'", TextView.class);
		target.pincodeTextView = Utils.findRequiredViewAsType(source, R.id.pincodeTextView, "field 'pincodeTextView'", TextView.class);
		target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phoneTextView, "field 'phoneTextView'", TextView.class);
		target.websiteTextView = Utils.findRequiredViewAsType(source, R.id.websiteTextView, "field 'websiteTextView'", TextView.class);
		target.emailTextView = Utils.findRequiredViewAsType(source, R.id.emailTextView, "field 'emailTextView'", TextView.class);
		target.youtubeTextView = Utils.findRequiredViewAsType(source, R.id.youtubeTextView, "field 'youtubeTextView'", EditText.class);
		view = Utils.findRequiredView(source, R.id.editTempleInfoButton, "method 'editTempleInfoButtonClicked'");
		target.editTempleInfoButton = Utils.castView(view, R.id.editTempleInfoButton, "field 'editTempleInfoButton'", TextView.class);
		viewEditTempleInfoButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.editTempleInfoButtonClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.complaintButton, "method 'complaintButtonClicked'");
		target.complaintButton = Utils.castView(view, R.id.complaintButton, "field 'complaintButton'", TextView.class);
		viewComplaintButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.complaintButtonClicked();
			}
		});
		target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
		target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
		target.contactParentView = Utils.findRequiredViewAsType(source, R.id.contactParentView, "field 'contactParentView'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.leave_group_button, "method 'leaveGroupClicked'");
		target.leaveGroupButton = Utils.castView(view, R.id.leave_group_button, "field 'leaveGroupButton'", TextView.class);
		viewLeaveGroupButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.leaveGroupClicked();
			}
		});
	}

	@Override
	public void unbind() {
		// The target is copied to a local and the field is cleared first, so a second call sees
		// null and throws instead of touching the fragment again.
		AboutTempleFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Nulling the fragment's fields drops its references to the old layout, so those views can
		// be garbage-collected.
		target.mapView = null;
		target.directions = null;
		target.address1TextView = null;
		target.address2TextView = null;
		target.cityTextView = null;
		target.stateTextView = null;
		target.pincodeTextView = null;
		target.phoneTextView = null;
		target.websiteTextView = null;
		target.emailTextView = null;
		target.youtubeTextView = null;
		target.editTempleInfoButton = null;
		target.complaintButton = null;
		target.nameTextView = null;
		target.descriptionTextView = null;
		target.contactParentView = null;
		target.leaveGroupButton = null;

		// Removing the listeners stops the kept views from calling back into the fragment after
		// unbind.
		viewDirections.setOnClickListener(null);
		viewDirections = null;
		viewEditTempleInfoButton.setOnClickListener(null);
		viewEditTempleInfoButton = null;
		viewComplaintButton.setOnClickListener(null);
		viewComplaintButton = null;
		viewLeaveGroupButton.setOnClickListener(null);
		viewLeaveGroupButton = null;
	}
}
