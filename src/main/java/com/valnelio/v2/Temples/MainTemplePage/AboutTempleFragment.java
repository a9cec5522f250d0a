/*
 * Shows one temple's details in a fragment and handles the actions offered on that screen. The
 * temple arrives through the argument bundle built by newInstance and is read back in onCreate, so
 * every later method assumes it is set. The layout is inflated once and its views are bound.
 * onViewCreated then fills the text fields, the contact block and the leave button from the
 * temple. The static map thumbnail loads either in onCreateView or, once the view exists, when the
 * page becomes visible. Each button click logs an analytics event through the host activity and
 * then opens the editor, a support email, directions or a leave confirmation that calls the
 * server.
 */
package com.valnelio.v2.Temples.MainTemplePage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.TemplesApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Models.Temple;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.DeepLinkRouter;
import com.valnelio.util.FrescoHelper;
import com.valnelio.util.MapHelper;
import com.valnelio.util.SupportMailer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class AboutTempleFragment extends BaseFragment {
	/**
	 * Read from the arguments in onCreate; populateDetails and the click handlers use it without
	 * checking it first.
	 */
	private Temple temple;
	/**
	 * Set true only by setUserVisibleHint after it has loaded the map with a view present, and
	 * reset to false when a hint arrives before any view exists; onCreateView loads the map itself
	 * only while this is false.
	 */
	private boolean userVisible;
	@BindView(R.id.nameTextView) TextView nameTextView;
	@BindView(R.id.descriptionTextView) TextView descriptionTextView;
	@BindView(R.id.pincodeTextView) TextView pincodeTextView;
	@BindView(R.id.stateTextView) TextView stateTextView;
	@BindView(R.id.cityTextView) TextView cityTextView;
	@BindView(R.id.address1TextView) TextView address1TextView;
	@BindView(R.id.address2TextView) TextView address2TextView;
	@BindView(R.id.phoneTextView) TextView phoneTextView;
	@BindView(R.id.websiteTextView) TextView websiteTextView;
	@BindView(R.id.emailTextView) TextView emailTextView;
	@BindView(R.id.directions) TextView directions;
	@BindView(R.id.editTempleInfoButton) TextView editTempleInfoButton;
	@BindView(R.id.leave_group_button) TextView leaveGroupButton;
	@BindView(R.id.complaintButton) TextView complaintButton;
	@BindView(R.id.contactParentView)
	LinearLayout contactParentView;
	@BindView(R.id.youtubeTextView)
	EditText youtubeTextView;
	@BindView(R.id.mapview)
	SimpleDraweeView mapView;

	/**
	 * Stores the temple under the "temple" key, the same key onCreate reads, so the fragment can
	 * be rebuilt from its arguments after recreation.
	 */
	public static AboutTempleFragment newInstance(Temple temple) {
		Bundle args = new Bundle();
		args.putParcelable("temple", temple);
		AboutTempleFragment aboutTempleFragment = new AboutTempleFragment();
		aboutTempleFragment.setArguments(args);
		return aboutTempleFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.temple = getArguments().getParcelable("temple");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view inflated by an earlier call is returned again without re-inflating or rebinding,
		// so the bound fields keep pointing at the same views.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_about_temple, container, false);
			ButterKnife.bind(this, rootView);
		}
		if (!userVisible) {
			loadMap();
		}
		return rootView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Kept so the click handlers can cast it to ValneLioBaseActivity to log analytics events.
		this.context = context;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView, so the bound views exist by the time the temple's details are
		// written into them.
		populateDetails();
	}

	@Override
	public void setUserVisibleHint(boolean isVisible) {
		super.setUserVisibleHint(isVisible);
		// A visible hint with a view present loads the map and marks the page visible; a hint with
		// no view only clears the flag; a hidden hint with a view changes nothing.
		if (getView() != null && isVisible) {
			userVisible = true;
			loadMap();
		} else if (getView() == null) {
			userVisible = false;
		}
	}

	private void loadMap() {
		// The map URL comes from MapHelper for this temple and is loaded as a thumbnail whose
		// requested width and height are both 40dp, converted to pixels by the xdpi-based helper.
		mapView.setController(FrescoHelper.loadThumbnail(Uri.parse(MapHelper.buildTempleMapUrl(getContext(), temple)),
			AppUtils.dpToPixelsByXdpi(getContext(), 40), AppUtils.dpToPixelsByXdpi(getContext(), 40), mapView));
	}

	@OnClick(R.id.editTempleInfoButton)
	public void editTempleInfoButtonClicked() {
		ActivityNavigator.openAddTemple(getContext(), temple);
	}

	@OnClick(R.id.complaintButton)
	public void complaintButtonClicked() {
		HashMap<String, String> analyticsData = new HashMap<>();
		analyticsData.put("templeId", String.valueOf(temple.getId()));
		((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.TEMPLE_CONTACT_US, analyticsData);
		// The complaint text is a formatted string resource filled with the temple's name and its
		// id as a string; the current user is passed along with the context.
		SupportMailer.getInstance().sendUserEmail("", "", getString(R.string.aboutTempleComplaintString, temple.getName(), String.valueOf(temple.getId())), getContext(), ValneLioApplication.getCurrentUser());
	}

	@OnClick(R.id.directions)
	public void directionsClicked() {
		((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.TEMPLE_DIRECTIONS_CLICKED, new HashMap<String, String>());
		// The name is URI-encoded so spaces and ampersands cannot break the query; for example,
		// "Sri Ram" becomes "Sri%20Ram". The coordinates are appended in their string form.
		new DeepLinkRouter(getContext()).route("directions://temple?name=" + Uri.encode(temple.getName())
			+ "&latitude=" + temple.getLatitude() + "&longitude=" + temple.getLongitude());
	}

	@OnClick(R.id.leave_group_button)
	public void leaveGroupClicked() {
		showLeaveConfirmation();
	}

	private void showLeaveConfirmation() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		// One listener serves both buttons and switches on which. Confirming logs the event and
		// starts the leave request, cancelling only logs, and dismissing the dialog any other way
		// does neither.
		DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				((ValneLioBaseActivity) getActivity()).logEvent(AnalyticsEvents.TEMPLE_LEAVE_BUTTON_CONFIRMED, new HashMap<String, String>());
				leaveTemple();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				((ValneLioBaseActivity) getActivity()).logEvent(AnalyticsEvents.TEMPLE_LEAVE_BUTTON_CANCELLED, new HashMap<String, String>());
				break;
			}
		};
		builder.setMessage(getResources().getString(R.string.about_temple_leave_confirmation))
			.setPositiveButton(R.string.about_temple_leave_confirmation_yes, dialogClickListener)
			.setNegativeButton(R.string.noText, dialogClickListener)
			.show();
	}

	private void leaveTemple() {
		// The progress dialog and its message are created from the current host activity, held
		// through a weak reference; both callbacks dismiss the dialog, so it closes whatever the
		// outcome.
		WeakReference<ValneLioBaseActivity> weakContext = new WeakReference<>((ValneLioBaseActivity) getActivity());
		final ProgressDialog progressDialog = new ProgressDialog(weakContext.get());
		progressDialog.setMessage(weakContext.get().getString(R.string.please_wait));
		progressDialog.show();
		// Sends the current user's id and the temple's id. The request runs asynchronously, so the
		// callbacks may run after the fragment has left its activity.
		ValneLioApplication.getRetrofit().create(TemplesApi.class)
			.leaveTemple(ValneLioApplication.getCurrentUser().getId(), temple.getId())
			.enqueue(new Callback<JSONObject>() {

				@Override
				public void onFailure(Call<JSONObject> call, Throwable t) {
					// A network failure only closes the dialog; the screen stays open and nothing
					// is logged.
					progressDialog.dismiss();
				}

				@Override
				public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
					progressDialog.dismiss();
					// The activity is fetched again because the fragment may have been detached
					// while the request ran. A null activity or an unsuccessful HTTP status leaves
					// the screen open.
					ValneLioBaseActivity activity = (ValneLioBaseActivity) getActivity();
					if (response.isSuccessful() && activity != null) {
						activity.logEvent(AnalyticsEvents.TEMPLE_LEFT, new HashMap<String, String>());
						activity.finish();
					}
				}
			});
	}

	//Set details
	private void populateDetails() {
		// Each field shows the temple's value, or empty text when that value is empty; only the
		// description substitutes a placeholder string.
		nameTextView.setText(temple.getName().isEmpty() ? "" : temple.getName());
		descriptionTextView.setText(temple.getDescription().isEmpty() ? getString(R.string.temple_no_description_text) : temple.getDescription());
		pincodeTextView.setText(temple.getPincode().isEmpty() ? "" : temple.getPincode());
		stateTextView.setText(temple.getState().isEmpty() ? "" : temple.getState());
		cityTextView.setText(temple.getCity().isEmpty() ? "" : temple.getCity());
		address1TextView.setText(temple.getAddress().isEmpty() ? "" : temple.getAddress());
		address2TextView.setText(temple.getAddress2().isEmpty() ? "" : temple.getAddress2());
		// The contact block is hidden with GONE, so it takes no space when the temple has no
		// phone, email, website or YouTube link.
		if (populateContacts()) {
			contactParentView.setVisibility(View.VISIBLE);
		} else {
			contactParentView.setVisibility(View.GONE);
		}

		// INVISIBLE, not GONE, keeps the leave button's space in the layout for temples the user
		// has not joined.
		if (AppUtils.isTempleJoined(temple)) {
			leaveGroupButton.setVisibility(View.VISIBLE);
		} else {
			leaveGroupButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Writes all four contact fields, then returns true when at least one of them is non-empty;
	 * for example, a temple with only an email gives true.
	 */
	private boolean populateContacts() {
		boolean isValidContact = false;
		phoneTextView.setText(temple.getPhone().isEmpty() ? "" : temple.getPhone());
		emailTextView.setText(temple.getEmail().isEmpty() ? "" : temple.getEmail());
		websiteTextView.setText(temple.getWebsite().isEmpty() ? "" : temple.getWebsite());
		youtubeTextView.setText(temple.getYoutubeLink().isEmpty() ? "" : temple.getYoutubeLink());
		if (!temple.getPhone().isEmpty() || !temple.getEmail().isEmpty() || !temple.getWebsite().isEmpty() || !temple.getYoutubeLink().isEmpty()) {
			isValidContact = true;
		}
		return isValidContact;
	}
}
