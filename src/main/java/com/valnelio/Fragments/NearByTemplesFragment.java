/*
 * Shows temples near the device's location, or temples matching typed text, in a RecyclerView, and
 * switches between loading, list, empty-result, no-internet and denied-permission panels.
 * onViewCreated starts the location flow: startLocationFlow checks connectivity, then
 * requestLocation either asks for both location permissions or opens LocationAwareFragment, whose
 * callback stores the location and calls fetchNearbyTemples. Text searches reach searchByText
 * through onSearchSubmitted, retrySearch or the no-internet retry button. Both fetchers store
 * their Retrofit call in templesCall, and their callbacks ignore any response whose call is no
 * longer that field. A 10000 ms timeoutRunnable on handler cancels the requests and shows the
 * no-internet popup unless an accepted response removes it first.
 */
package com.valnelio.Fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Adapters.SearchAdapter;
import com.valnelio.Api.TemplesApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Temple;
import com.valnelio.R;
import com.valnelio.callbacks.ItemClickListener;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.DeepLinkRouter;
import com.valnelio.v2.Temples.LocationAwareFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearByTemplesFragment extends Fragment implements ItemClickListener {

  /**
   * Request code sent with the combined coarse-and-fine permission request in
   * askPermissionFromUser; onRequestPermissionsResult treats fineLocationRequestCode the same way.
   */
  private final int coarseLocationRequestCode = 2;
  private final int fineLocationRequestCode = 3;
  /**
   * Last position reported by LocationAwareFragment; it is null until onLocationFound runs, and
   * fetchNearbyTemples reads it through getLocation.
   */
  public Location location;
  @BindView(R.id.noInternetIcon)
  TextView noInternetIcon;

  @BindView(R.id.noInternetPopup)
  RelativeLayout noInternetPopup;

  @BindView(R.id.zeroTemplesTextview)
  TextView zeroTemplesTextview;

  @BindView(R.id.zeroTempleTryAgainTextview)
  TextView zeroTempleTryAgainTextview;

  @BindView(R.id.searchEditText)
  EditText searchEditText;

  @BindView(R.id.fetchingFragmentMessage)
  TextView fetchingFragmentMessage;

  /**
   * Set in onAttach from the host activity; the analytics calls cast it to ValneLioBaseActivity.
   */
  Context context;
  @BindView(R.id.temples_list_view)
  RecyclerView templesListRecyclerView;
  @BindView(R.id.searchByTextView)
  RelativeLayout searchByTextView;
  @BindView(R.id.crossIconTextView)
  TextView crossIconTextView;
  /**
   * Built in onCreate and posted with a 10000 ms delay before a fetch; cancelRequests,
   * onDestroyView and any accepted response remove it.
   */
  Runnable timeoutRunnable;
  @BindView(R.id.denyLocationPermissionPopup)
  RelativeLayout denyLocationPermissionPopup;

  @BindView(R.id.noItemLayout)
  RelativeLayout noItemLayout;

  /**
   * Holds the request started last, whether by location or by text. cancelRequests reads this
   * field, and each response callback compares the call it was given with it.
   */
  Call<List<Temple>> templesCall;
  long lastFetchTime;
  /**
   * Created in onCreate with no Looper argument, so it runs timeoutRunnable on the main thread's
   * looper.
   */
  Handler handler;
  @BindView(R.id.fetchingDataContainer)
  RelativeLayout fetchingDataContainer;

  @BindView(R.id.templesListWrapperContainer)
  RelativeLayout templesListWrapperContainer;
  Call<Object> genericCall;
  /**
   * Only ever set to true, so TEMPLE_LIST_SCROLLED is logged at most once per fragment instance.
   */
  boolean scrolledOnce = false;
  /**
   * Latest non-empty nearby result, which the cross icon puts back into the adapter after a text
   * search; only fetchNearbyTemples writes to it.
   */
  private List<Temple> temples = new ArrayList<>();

  private SearchAdapter templesAdapter;
  /**
   * Assigned in onViewCreated by casting the activity, which throws ClassCastException unless the
   * host implements HostCallback.
   */
  NearByTemplesFragment.HostCallback hostCallback;

  /**
   * context is already set here because onAttach runs before onCreate. The cast requires the host
   * to be a ValneLioBaseActivity.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.SEARCH_TEMPLE_BY_LOCATION_SHOWN, new HashMap<String, String>());
    WeakReference<NearByTemplesFragment> reference = new WeakReference<>(this);

    // Shows the no internet popup when a request takes too long.
    timeoutRunnable = new Runnable() {
      @Override
      public void run() {
        // Cancelling first means a late response for templesCall fails the isCanceled check in its
        // callback and is dropped.
        cancelRequests();
        hideAllViews();
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.NO_INTERNET_DIALOG_SHOWN, new HashMap<String, String>());
        noInternetPopup.setVisibility(View.VISIBLE);
      }
    };
    handler = new Handler();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_nearby_temple, container, false);
    // Fills every @BindView field and wires every @OnClick method through
    // NearByTemplesFragment_ViewBinding; a view missing from fragment_nearby_temple makes this
    // throw.
    ButterKnife.bind(this, view);
    // noInternetIcon draws its text with the ionicons font loaded from assets, so its characters
    // render as icon glyphs.
    Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/ionicons.ttf");
    noInternetIcon.setTypeface(font);
    return view;
  }

  @Override
  public void onDestroyView() {
    // Removing the pending timeout keeps timeoutRunnable from reaching the popup views after the
    // view is gone; cancelRequests then stops any call in flight.
    handler.removeCallbacks(timeoutRunnable);
    cancelRequests();
    super.onDestroyView();
  }




  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Reading the WeakReference right after creating it returns the same object, so context ends
    // up holding a strong reference to the host.
    this.context = new WeakReference<>(context).get();
    Log.i("Attatched", "YES");
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    hostCallback = (HostCallback) getActivity();
    HashMap<String, String> map = new HashMap<>();
    map.put("FROM", "NearbyTempleScreen");
    ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.FETCHING_LOCATION_SCREEN_SHOWN, map);
    // The adapter must exist before any fetch result reaches updateAdapter.
    setupRecyclerView();
    searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action submits; other actions return false so their default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          onSearchSubmitted();
          return true;
        }
        return false;
      }
    });

    crossIconTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With a blank field the tap does nothing, leaving whatever panel is showing.
        if (searchEditText.getText().toString().trim().length() > 0) {

          hideAllViews();
          hideKeyboard();
          templesListWrapperContainer.setVisibility(View.VISIBLE);
          templesListRecyclerView.setVisibility(View.VISIBLE);

          searchEditText.setText("");

          // Restores the last nearby result without a network call; if no nearby fetch has
          // returned temples yet, the list stays empty.
          updateAdapter(temples);
        }
      }
    });

    hideKeyboard();
    hideAllViews();
    // hideAllViews does not touch searchByTextView, so it is hidden separately here; nothing in
    // this class makes it visible again.
    searchByTextView.setVisibility(View.GONE);
    // Begins the connectivity, permission and location checks that end in fetchNearbyTemples.
    startLocationFlow();
  }

  /**
   * getContext() and getView() return null once the fragment is detached or its view is gone; the
   * catch turns the resulting exception into a printed stack trace.
   */
  private void hideKeyboard() {
    try {
      InputMethodManager imm = (InputMethodManager) getContext()
          .getSystemService(Activity.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(getView().getWindowToken(),
          0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @OnClick(R.id.tmeples_not_in_list_action_button)
  public void contactUsButton(View view) {
    ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.SUGGEST_A_TEMPLE_WHATS_APP_CLICKED, new HashMap<String, String>());
    ActivityNavigator.openAddTempleFragment(getContext());
  }

  @OnClick(R.id.noInternetPopupTryAgainButton)
  public void noInternetPopupTryAgainButton(View view) {
    ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.NO_INTERNET_BUTTON_CLICKED, new HashMap<String, String>());
    // Without a connection only a toast appears and the popup stays; with one, the field decides
    // between repeating the text search and rerunning the whole location flow.
    if (isNetworkAvailable()) {
      hideAllViews();
      fetchingDataContainer.setVisibility(View.VISIBLE);

      // This test does not trim, so a field holding only a space goes to searchByText here, while
      // onSearchSubmitted and retrySearch trim first.
      if (searchEditText.getText().toString().length() > 0) {
        searchByText();
      } else {
        startLocationFlow();
      }
    } else {
      Toast.makeText(context, getString(R.string.internet_issue_text), Toast.LENGTH_SHORT).show();
    }

  }



  @OnClick(R.id.locationPopupImage)
  public void askPermissionFromUser(View view) {
    hideAllViews();
    ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.ASK_LOCATION_SYSTEM_DIALOG_SHOWN, new HashMap<String, String>());
    // Both permissions go in one request, so grantResults comes back with two entries, which
    // onRequestPermissionsResult reads at indexes 0 and 1.
    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION}, coarseLocationRequestCode);
  }

  @Deprecated
  @OnClick(R.id.noInternetPopupPleaseContactUs)
  public void gpsPopupPleaseContactUs(View view) {
    DeepLinkRouter deepLinkRouter = new DeepLinkRouter(context);
    deepLinkRouter.route("valnelio://support/");
  }

  private void fetchNearbyTemples() {
    try {
      // Connectivity is checked again because it may have changed while the location was being
      // found.
      if (!isNetworkAvailable()) {
        showNoInternet();
        return;
      }
      hideAllViews();
      fetchingDataContainer.setVisibility(View.VISIBLE);
      final WeakReference<Context> contextWeakReference = new WeakReference<>(context);
      contextWeakReference.get();
      TemplesApi api = ValneLioBaseActivity.getRetrofit().create(TemplesApi.class);
      StringBuilder sb = new StringBuilder();
      sb.append(getLocation().getLatitude()).append(", ").append(getLocation().getLongitude());
      // Sends the user id, the stored latitude and longitude and the constant 3000; keeping the
      // call in templesCall lets a newer request replace it.
      templesCall = api
          .getAllWithCoordinates(ValneLioApplication.getCurrentUser().getId(), getLocation().getLatitude(),
              getLocation().getLongitude(),
              3000);
      templesCall.enqueue(new Callback<List<Temple>>() {
        @Override
        public void onResponse(@NonNull Call<List<Temple>> call,
            @NonNull Response<List<Temple>> response) {
          // A response that arrives after the fragment is detached is dropped before any view or
          // resource is touched.
          if (getActivity() == null) {
            return;
          }

          // The non-short-circuit & evaluates all three tests. A response applies only if it
          // succeeded, is still the call held in templesCall and was not cancelled; an HTTP error
          // leaves the loading panel up until timeoutRunnable fires.
          if (response.isSuccessful() & call == templesCall & !call.isCanceled()) {

            // Removing the timeout here is what stops the no-internet popup from appearing 10 s
            // later.
            handler.removeCallbacks(timeoutRunnable);

            hideAllViews();
            HashMap<String, String> map = new HashMap<>();
            map.put("numberOfTemplesShown", String.valueOf(response.body().size()));
            ((ValneLioBaseActivity) context)
                .logEvent(AnalyticsEvents.TEMPLES_LIST_SHOWN, map);
            templesListWrapperContainer.setVisibility(View.VISIBLE);
            // An empty result shows the no-item panel with a retry link and returns before temples
            // is overwritten, so the previous nearby list survives for the cross icon.
            if (response.body().size() == 0) {

              hideKeyboard();
              noItemLayout.setVisibility(View.VISIBLE);
              zeroTemplesTextview
                  .setText(getResources().getString(R.string.zeroTempleText));

              // The retry link calls retrySearch, which chooses text search or the location flow
              // from the current field.
              zeroTempleTryAgainTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  retrySearch();
                }
              });

              zeroTemplesTextview.setLinkTextColor(getResources().getColor(R.color.bluePrimary));
              templesListRecyclerView.setVisibility(View.GONE);
              return;
            } else {
              noItemLayout.setVisibility(View.GONE);
              templesListRecyclerView.setVisibility(View.VISIBLE);
            }
            // The nearby temples are kept in temples (the list the cross icon shows again) and go
            // into templesAdapter, the adapter on the RecyclerView that text searches also fill.
            temples.clear();
            temples.addAll(response.body());
            updateAdapter(temples);
          }
        }

        @Override
        public void onFailure(@NonNull Call<List<Temple>> call, @NonNull Throwable t) {
          // Only logged: the loading panel stays until the timeout posted in onLocationFound fires
          // and shows the no-internet popup.
          Log.d("CallBack", " Throwable is " + t);
        }
      });
    } catch (Exception e) {
      // An exception while building the request, such as a null location, is only printed.
      e.printStackTrace();
    }
  }

  private void searchByText() {
    try {
      if (!isNetworkAvailable()) {
        showNoInternet();
        return;
      }

      // Removing before posting leaves one pending timeout, so the popup comes 10000 ms after the
      // latest search, not after an earlier one.
      handler.removeCallbacks(timeoutRunnable);
      handler.postDelayed(timeoutRunnable, 10000);
      hideAllViews();
      fetchingDataContainer.setVisibility(View.VISIBLE);
      // The loading message embeds the typed text as entered, untrimmed.
      fetchingFragmentMessage.setText(getString(R.string.nearByTemplesGettingTemplesFrmText,
          searchEditText.getText().toString()));
      final WeakReference<Context> contextWeakReference = new WeakReference<Context>(context);
      Context currentContext = contextWeakReference.get();
      TemplesApi api = ValneLioBaseActivity.getRetrofit().create(TemplesApi.class);
      // Replacing templesCall makes the response of any earlier location or text request fail the
      // call == templesCall check, even though that call is not cancelled.
      templesCall = api.getDataByText(searchEditText.getText().toString(),
          ValneLioApplication.getCurrentUser().getId());
      templesCall.enqueue(new Callback<List<Temple>>() {
        @Override
        public void onResponse(@NonNull Call<List<Temple>> call,
            @NonNull Response<List<Temple>> response) {
          if (getActivity() == null) {
            return;
          }

          if (response.isSuccessful() & call == templesCall & !call.isCanceled()) {

            handler.removeCallbacks(timeoutRunnable);

            hideAllViews();
            HashMap<String, String> map = new HashMap<>();
            map.put("numberOfTemplesShown", String.valueOf(response.body().size()));
            ((ValneLioBaseActivity) context)
                .logEvent(AnalyticsEvents.TEMPLES_LIST_SHOWN, map);
            templesListWrapperContainer.setVisibility(View.VISIBLE);
            if (response.body().size() == 0) {
              hideKeyboard();
              noItemLayout.setVisibility(View.VISIBLE);
              zeroTemplesTextview
                  .setText(getResources().getString(R.string.zeroTempleText));

              zeroTempleTryAgainTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  retrySearch();
                }
              });

              zeroTemplesTextview.setLinkTextColor(getResources().getColor(R.color.bluePrimary));
              templesListRecyclerView.setVisibility(View.GONE);
              return;
            } else {
              noItemLayout.setVisibility(View.GONE);
              templesListRecyclerView.setVisibility(View.VISIBLE);
            }
            // Text results go straight to the adapter and leave temples untouched, so the cross
            // icon can return to the nearby list.
            updateAdapter(response.body());
          }
        }

        @Override
        public void onFailure(@NonNull Call<List<Temple>> call, @NonNull Throwable t) {
          // As with the location request, a failure leaves the pending timeout to show the
          // no-internet popup.
          Log.d("CallBack", " Throwable is " + t);
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager
        = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    // No active network (null) counts as offline; otherwise the result is whether that network
    // reports itself connected.
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();

  }

  private void showNoInternet() {
    hideAllViews();
    ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.NO_INTERNET_DIALOG_SHOWN, new HashMap<String, String>());
    noInternetPopup.setVisibility(View.VISIBLE);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    Log.i("called", "onRequestPermissionsResult");
    // Both request codes are handled alike. A grant needs both entries of grantResults granted,
    // coarse at index 0 and fine at index 1, in the order askPermissionFromUser requested them.
    if (requestCode == coarseLocationRequestCode || requestCode == fineLocationRequestCode) {
      Log.i("called", "MY_PERMISSIONS_ACCESS_COARSE_LOCATION");
      // If request is cancelled, the result arrays are empty.
      if (grantResults.length > 0
          && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults.length > 0
          && grantResults[1] == PackageManager.PERMISSION_GRANTED
          ) {
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.LOCATION_PERMISSION_GRANTED, new HashMap<String, String>());
        // A grant restarts the full flow, which now passes the permission check in
        // requestLocation.
        startLocationFlow();
        // permission was granted
      } else {
        hideAllViews();
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.LOCATION_PERMISSION_DENIED, new HashMap<String, String>());
        // From API 23 the denial panel is shown regardless; below that it is shown only when the
        // rationale check is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          denyLocationPermissionPopup.setVisibility(View.VISIBLE);
        }

        // When no rationale should be shown, AppUtils.openAppSettings sends the user to the app
        // settings, and on API 23+ the denial panel is already visible behind it.
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
          denyLocationPermissionPopup.setVisibility(View.VISIBLE);
        } else {
          AppUtils.openAppSettings(context);
        }
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

  }

  /**
   * Returns null until onLocationFound has stored a position.
   */
  private Location getLocation() {
    return location;
  }

  private void setupRecyclerView() {
    final WeakReference<Context> contextWeakReference = new WeakReference<>(context);
    // The adapter starts out holding the temples field itself; later updates hand it copies
    // through updateAdapter.
    templesAdapter = new SearchAdapter((ValneLioBaseActivity) contextWeakReference.get(), temples,
        NearByTemplesFragment.this, false, 1);
    LinearLayoutManager layoutManager = new LinearLayoutManager(
        contextWeakReference.get());

    templesListRecyclerView.setLayoutManager(layoutManager);
    templesListRecyclerView.setAdapter(templesAdapter);

    templesListRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !scrolledOnce) {
          ((ValneLioBaseActivity) contextWeakReference.get())
              .logEvent(AnalyticsEvents.TEMPLE_LIST_SCROLLED, new HashMap<String, String>());
          scrolledOnce = true;
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });
  }

  /**
   * The local list shadows the field: the adapter gets a fresh copy, not the temples list that
   * fetchNearbyTemples clears and refills, and notifyDataSetChanged redraws every row.
   */
  private void updateAdapter(List<Temple> items) {
    ArrayList<Temple> temples = new ArrayList<>();
    temples.addAll(items);
    templesAdapter.setItems(temples);
    templesAdapter.notifyDataSetChanged();
  }

  /**
   * Reached from retrySearch when the field is blank: it logs NO_GPS_DIALOG_SHOWN and restarts the
   * location flow from scratch.
   */
  private void showDefaultState() {
    ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.NO_GPS_DIALOG_SHOWN, new HashMap<String, String>());
    hideAllViews();
    startLocationFlow();
  }

  private void onSearchSubmitted() {
    // Whitespace-only input counts as empty and gets a toast; a real search sends the untrimmed
    // field through searchByText.
    if (searchEditText.getText().toString().trim().length() > 0) {
      hideKeyboard();
      hideAllViews();
      fetchingDataContainer.setVisibility(View.VISIBLE);

      HashMap<String, String> map = new HashMap<>();
      map.put("searchText", searchEditText.getText().toString());

      searchByText();
    } else {
      Toast.makeText(context, getString(R.string.nearByTempleSearchEmptyText), Toast.LENGTH_SHORT)
          .show();
    }
  }

  /**
   * Hides the six state panels before a caller shows one; searchByTextView is not among them.
   */
  private void hideAllViews() {
    templesListWrapperContainer.setVisibility(View.GONE);
    denyLocationPermissionPopup.setVisibility(View.GONE);
    fetchingDataContainer.setVisibility(View.GONE);
    noInternetPopup.setVisibility(View.GONE);
    noItemLayout.setVisibility(View.GONE);
    templesListRecyclerView.setVisibility(View.GONE);
  }

  private void requestLocation() {
    hideAllViews();
    // Both coarse and fine must already be granted; if either is missing, the user is sent to the
    // permission request instead.
    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        == PackageManager.PERMISSION_GRANTED
        && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED) {
      lastFetchTime = System.currentTimeMillis();
      fetchingDataContainer.setVisibility(View.VISIBLE);
      try {
        LocationAwareFragment dialog = LocationAwareFragment.newInstance();
        // Shown through the child fragment manager with an empty tag; the found and cancel
        // callbacks are attached after show() is called.
        dialog.show(getChildFragmentManager().beginTransaction(), "");
        dialog.setLocationFoundCallback(new LocationAwareFragment.LocationFoundCallback() {
          @Override
          public void onLocationFound(Location foundLocation) {
            HashMap<String, String> map = new HashMap<>();
            map.put("accuracy", String.valueOf(foundLocation.getAccuracy()));
            ((ValneLioBaseActivity) context)
                .logEvent(AnalyticsEvents.ACCURATE_LOCATION_DETECTED, map);
            // The position is stored before the fetch because fetchNearbyTemples reads it through
            // getLocation.
            location = foundLocation;
            handler.postDelayed(timeoutRunnable, 10000);
            fetchNearbyTemples();
          }
        });

        dialog.setCancelCallback(new LocationAwareFragment.CancelCallback() {

          @Override
          public void onCancel() {
            // Cancelling the location dialog backs out of the host screen instead of showing a
            // panel.
            getActivity().onBackPressed();
          }
        });
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      // The argument is null because this is a direct call, not a click; askPermissionFromUser
      // does not read it.
      askPermissionFromUser(null);
    }
  }

  @Override
  public final void onItemClick(int position, Object data, int from) {
    // The cast throws ClassCastException for any other data type; position and from are not used,
    // and only the temple's id is passed on to open its feed.
    Temple temple = (Temple) data;
    ActivityNavigator.openTempleFeed(context, temple.getId());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode,
      final Intent data) {
    // Only request code 1233 is handled: RESULT_OK restarts the location flow, and any other
    // result finishes the host activity and shows a toast.
    if (requestCode == 1233) {
      if (resultCode == Activity.RESULT_OK) {
        startLocationFlow();
      } else {
        getActivity().finish();
        Toast.makeText(context, getString(R.string.templeAdminCreationWelcomeNote),
            Toast.LENGTH_SHORT)
            .show();
      }
    }
  }

  private void startLocationFlow() {
    Log.i("called", "startRequestingPermissionUsingProvider");
    hideAllViews();
    hideKeyboard();
    // The loading panel appears before the connectivity check, so an offline device sees
    // showNoInternet replace it right away.
    fetchingDataContainer.setVisibility(View.VISIBLE);
    if (!isNetworkAvailable()) {
      showNoInternet();
      return;
    }
    requestLocation();
  }

  /**
   * The empty handler makes the loading overlay clickable, so taps on it are consumed there
   * instead of passing to views behind it.
   */
  @OnClick(R.id.fetchingDataContainer)
  public void fetchingDataContainerClickHandler() {  }

  /**
   * Declares no methods; onViewCreated only needs the host activity to implement it for its cast.
   */
  public interface HostCallback {
  }

  /**
   * Called by the empty-result retry link: non-blank text repeats the text search, otherwise
   * showDefaultState restarts the location flow.
   */
  public final void retrySearch() {
    hideAllViews();
    if (searchEditText.getText().toString().trim().length() > 0) {
      searchByText();
    } else {
      showDefaultState();
    }
  }

  /**
   * Each non-null call is cancelled and the timeout removed. templesCall stays assigned, so the
   * isCanceled check in its callback rejects it; with both fields null, nothing happens and a
   * pending timeout stays posted.
   */
  public final void cancelRequests() {
    if (templesCall != null) {
      templesCall.cancel();
      try {
        handler.removeCallbacks(timeoutRunnable);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (genericCall != null) {
      genericCall.cancel();
      try {
        handler.removeCallbacks(timeoutRunnable);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // isVisible() is false until the view is attached and shown, so a hint set before then logs
    // nothing.
    if (isVisible() && isVisibleToUser) {
      HashMap<String, String> map = new HashMap<>();
      map.put("type", "nearby");
      ((ValneLioBaseActivity) context)
          .logEvent(AnalyticsEvents.POST_UPDATE_ADD_LOCATION_SCREEN_SHOWN, map);
    }
  }
}
