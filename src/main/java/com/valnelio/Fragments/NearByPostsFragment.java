/*
 * Shows posts near the user and gets a location first when the server says it has none.
 * handlePostsResponse checks the parsed results for a "noLocation" flag. When the flag is set and
 * the page is visible, it runs a permission check that either asks for fine and coarse location or
 * builds a GoogleApiClient. Once the client connects, sendLocationAndReload shows a
 * LocationAwareFragment and sends a good enough fix to UserApi.updateUserLatLong; on success it
 * reloads the feed from offset 0. If location is off, it asks the user to turn it on through the
 * settings api. A no-location popup with a retry button appears whenever permission or location is
 * refused.
 */
package com.valnelio.Fragments;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.JsonObject;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Home.PostsFragment;
import com.valnelio.Models.HttpModels.PostCategory;
import com.valnelio.Models.HttpModels.SearchResponse;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.Utilities.NetworkUtils;
import com.valnelio.feed.cells.CellBase;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.UiUtils;
import com.valnelio.v2.Temples.LocationAwareFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class NearByPostsFragment extends PostsFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set in onAttach, which Android runs before onCreate, so the receiver registration and the
     * permission code can rely on it.
     */
    private Context hostContext;
    /**
     * Kept across view recreations, so onCreateView inflates and binds only the first time and
     * returns the same view afterwards.
     */
    View rootView;
    private GoogleApiClient apiClient;
    /**
     * Lets onRequestPermissionsResult tell this fragment's permission request apart from other
     * request codes.
     */
    private final int locationPermissionRequestCode = 2;
    @BindView(R.id.noLocatioPermissionPopup)
    LinearLayout noLocatioPermissionPopup;
    /**
     * Set true once the settings check has been started and false when its result arrives or
     * starting it throws. While it is true, onConnected does not start another send.
     */
    private boolean locationRequested = false;
    /**
     * Any change of location provider, such as location being turned on, runs sendLocationAndReload
     * again.
     */
    private BroadcastReceiver providerChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)){
                sendLocationAndReload();
            }
        }
    };


    public NearByPostsFragment() {
        // Required empty public constructor
    }


    /**
     * Stores both the category id and the parcelable category in the arguments bundle.
     */
    public static NearByPostsFragment newInstance(PostCategory category) {
        NearByPostsFragment fragment = new NearByPostsFragment();
        Bundle args = new Bundle();
        args.putLong("categoryId", category.getId());
        args.putParcelable("postCategory", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered with hostContext here and unregistered with the same context in onDestroy, so
        // the two calls stay paired.
        hostContext.registerReceiver(providerChangeReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_nearby_posts, container, false);
            ButterKnife.bind(this, rootView);
            // The reload button and the progress bar are inherited fields bound above. The spinner
            // stays visible until a response or the popup replaces it.
            reloadButton.setTypeface(UiUtils.getIconTypeface(hostContext));
            setUpRefreshAndPaging();
            fetchingProgressBar.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    @Override
    public void handlePostsResponse(SearchResponse response) {
        JsonObject searchResults = parsePostsResponse(response);
        // For example, {"noLocation": true} keeps the spinner up and, on a visible page, starts
        // the permission check. A missing or false flag shows and renders the feed. stopLoading
        // runs in both cases.
        if(searchResults.has("noLocation") && searchResults.get("noLocation").getAsBoolean()) {
            fetchingProgressBar.setVisibility(View.VISIBLE);
            // request for location permission
            boolean currentVisibility = getUserVisibleHint();
            // A hidden page does not prompt. setUserVisibleHint starts a fresh load when the page
            // becomes visible with an empty feed, which leads back to this branch.
            if(currentVisibility) {
                this.checkLocationPermission();
            }
        } else {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            renderFeed(searchResults, true);
        }
        stopLoading();
    }

    @Override
    public void onFeedLoaded(ArrayList<CellBase> nextPostsForPlayerNotAutoplayed) {
        super.onFeedLoaded(nextPostsForPlayerNotAutoplayed);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    private void checkLocationPermission() {
        if (getActivity() == null) return;
        // Both fine and coarse location must already be granted to go straight to the location
        // client. Missing either one leads to a request or to the popup.
        if (ActivityCompat.checkSelfPermission(hostContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(hostContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                ) {
            this.buildLocationClient();
        } else {
            // request the location permission
            boolean currentVisiblity = getUserVisibleHint();
            // Only a visible page shows the system dialog. A hidden page shows the popup instead,
            // and its button runs this check again.
            if (currentVisiblity) {
                Log.i("NearByPostsFragment", "fragment visible");
                fetchingProgressBar.setVisibility(View.VISIBLE);
                ((ValneLioBaseActivity) hostContext).logEvent(AnalyticsEvents.ASK_LOCATION_SYSTEM_DIALOG_SHOWN, new HashMap<String, String>());
                // Uses the fragment's own requestPermissions, so the answer arrives in this
                // fragment's onRequestPermissionsResult with the same request code.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, locationPermissionRequestCode);
            } else {
                Log.i("NearByPostsFragment", "fragment not visible");
                showNoLocationPopup();
            }
        }

    }

    /**
     * Each call builds a new api client and replaces any earlier one. This fragment receives its
     * connection callbacks, and onConnected leads to sendLocationAndReload.
     */
    private void buildLocationClient() {
        // create an api client and connect
        this.apiClient = new GoogleApiClient.Builder(hostContext)
                .addApi(LocationServices.API)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .build();
        connectApiClient();
    }

    /**
     * connect() runs only when both isConnecting() and isConnected() are false.
     */
    private void connectApiClient() {
        // Skips connect while a connection is in progress or already open, so repeated calls start
        // only one attempt.
        if(apiClient != null && !apiClient.isConnecting()) {
            if(!apiClient.isConnected()) {
                apiClient.connect();
            }
        }
    }

    /**
     * disconnect() runs when either isConnected() or isConnecting() is true. It is called after a location has been
     * received.
     */
    private void disconnectApiClient() {
        if(apiClient != null) {
            if(apiClient.isConnected() || apiClient.isConnecting()) {
                apiClient.disconnect();
            }
        }
    }

    /**
     * Suspensions are ignored, and no reconnect is attempted.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        Log.i("nearByPostsFragment", "Connection Connected");
        // Avoids starting a second send while a settings check that askToEnableLocation began is
        // still waiting for its result.
        if(!locationRequested) {
            this.sendLocationAndReload();
        }
    }

    private void sendLocationAndReload() {
        Log.i("called", "startRequestingPermissionUsingProvider");
        NetworkUtils.refresh();
        // When offline, the method returns without asking for a location or changing any view.
        if(!NetworkUtils.isOnline(hostContext)) return;
        // With location on, a LocationAwareFragment is attached to find the location. With
        // location off, askToEnableLocation runs the settings check instead.
        if(LocationAwareFragment.isLocationEnabled(getContext())) {
            LocationAwareFragment fragment = LocationAwareFragment.newInstance();
            // The location dialog is shown through the child fragment manager with an empty tag.
            fragment.show(getChildFragmentManager().beginTransaction(), "");
            fragment.setLocationFoundCallback(new LocationAwareFragment.LocationFoundCallback() {
                // Only a fix with accuracy under 3000 metres is sent, so 2500 is sent and 3500 is
                // dropped. disconnectApiClient runs in both cases.
                @Override
                public void onLocationFound(Location location) {
                    // send this location to the server
                    if(location.getAccuracy() < 3000) {
                        User player = ValneLioApplication.getCurrentUser();
                        UserApi api = ValneLioApplication.getRetrofit().create(UserApi.class);
                        // Latitude and longitude are sent as decimal strings from String.valueOf,
                        // so 12.5 becomes "12.5".
                        Call<User> call = api.updateUserLatLong(player.getId(), String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                        call.enqueue(new Callback<User>() {
                            @Override
                            public void onResponse(Call<User> call, Response<User> response) {
                                // Only a successful response resets offset to 0 and restarts
                                // loading from the first page. An unsuccessful response leaves the
                                // feed as it is.
                                if(response.isSuccessful()) {
                                    NearByPostsFragment.this.offset = 0;
                                    NearByPostsFragment.this.stopLoading();
                                    NearByPostsFragment.this.startInitialLoad();
                                }
                            }

                            @Override
                            public void onFailure(Call<User> call, Throwable t) {
                                // A failed call is reported as a plain Exception, and the
                                // Throwable received here is not passed on.
                                NearByPostsFragment.this.onLoadError(new Exception());
                            }
                        });
                    }
                    disconnectApiClient();
                }
            });
        } else {
            this.askToEnableLocation();
        }
    }

    private void askToEnableLocation() {
        try {
            // A hidden page skips the settings check entirely and leaves locationRequested
            // unchanged.
            boolean currentVisiblity = getUserVisibleHint();
            if(currentVisiblity) {
                LocationRequest mLocationRequest = LocationRequest.create();
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                // Describes a high-accuracy request with a 500 ms interval. The settings check
                // tests the device settings against this request.
                mLocationRequest.setInterval(500);

                ((ValneLioBaseActivity) hostContext).logEvent(AnalyticsEvents.GOOGLE_LOCATION_POPUP_SHOWN, new HashMap<String, String>());
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(mLocationRequest);

                builder.setAlwaysShow(true);

                // Checks settings through the apiClient from buildLocationClient. Any exception
                // thrown while starting it is caught below, which resets locationRequested and
                // prints the stack trace.
                LocationServices.SettingsApi
                        .checkLocationSettings(apiClient,
                                builder.build())
                        .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                            @Override
                            public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                                // Clearing the flag when the result arrives lets a later
                                // onConnected or provider change send again.
                                NearByPostsFragment.this.locationRequested = false;
                                final Status status = locationSettingsResult.getStatus();
                                switch (status.getStatusCode()) {
                                    case LocationSettingsStatusCodes.SUCCESS:
                                        // All location settings are satisfied. The client can
                                        // initialize location requests here.
                                        NearByPostsFragment.this.sendLocationAndReload();
                                        break;
                                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                        try {
                                            // Opens the system dialog to change settings, started
                                            // from the host activity with request code 1890. A
                                            // send failure is swallowed, so nothing further
                                            // happens in that case.
                                            status.startResolutionForResult(getActivity(), 1890);
                                        } catch (IntentSender.SendIntentException e) {
                                            // Ignore the error.
                                        }
                                        break;
                                    default:
                                        // Location settings are not satisfied and can't be fixed here,
                                        // so show the no location popup.

                                        showNoLocationPopup();
                                        break;
                                }
                            }
                        });
                // Set only after the callback is registered, so an exception thrown earlier never
                // leaves the flag true.
                this.locationRequested = true;

            }
        } catch(Exception ex) {
            this.locationRequested = false;
            ex.printStackTrace();
        }


    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == locationPermissionRequestCode) {
            // Reads the results in the order they were requested: fine location first, coarse
            // location second. Both must be granted to build the client, and anything else shows
            // the popup.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                ((ValneLioBaseActivity)hostContext).logEvent(AnalyticsEvents.LOCATION_PERMISSION_GRANTED, new HashMap<String, String>());
                this.buildLocationClient();
            } else {
                showNoLocationPopup();
            }
        }
        // The superclass sees every permission result, including ones this fragment has already
        // handled.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showNoLocationPopup() {

        // Replaces the spinner with the popup so the user has a retry button instead of an endless
        // load.
        noLocatioPermissionPopup.setVisibility(View.VISIBLE);
        fetchingProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Matches the registration made in onCreate with the same context.
        hostContext.unregisterReceiver(providerChangeReceiver);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        boolean passedVisiblity = isVisibleToUser;
        // Loads only when the page becomes visible with an empty feed, so returning to a page that
        // is already filled does not reload it.
        if (passedVisiblity && feedItems.size() == 0) {
            startInitialLoad();
        }

    }

    @OnClick(R.id.noLocationPermissionButton)
    public void locationPermissionButtonClickHandler() {
        // Swaps the popup back for the spinner and runs the permission check again from the start.
        noLocatioPermissionPopup.setVisibility(View.GONE);
        fetchingProgressBar.setVisibility(View.VISIBLE);
        this.checkLocationPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result for any request code shows the
        // no-location popup.
        if(resultCode == Activity.RESULT_CANCELED) {
            showNoLocationPopup();
        }
    }
}
