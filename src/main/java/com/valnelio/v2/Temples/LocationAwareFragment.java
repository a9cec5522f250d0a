/*
 * Dialog that finds the device's current location and hands the first fix that is accurate enough
 * to the LocationFoundCallback. If fine location permission is missing it shows the permission
 * view and waits for the button. Otherwise it checks the location settings through SettingsClient.
 * If they need changing, it launches the resolution prompt and waits for a CheckinFlag over
 * EventBus before checking again. Once the settings are satisfied it starts fused location updates
 * and an 8 second timeout. Each update is checked against an accuracy threshold. The
 * requestingUpdates and highAccuracyMode fields carry state between these steps, and every
 * analytics call casts the host context to ValneLioBaseActivity.
 */
package com.valnelio.v2.Temples;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dialog that detects the user's current location
 */
public class LocationAwareFragment extends DialogFragment {

  /**
   * Request codes matched in onRequestPermissionsResult and onActivityResult. The settings code is
   * also passed to startResolutionForResult.
   */
  private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 1011;
  private static final int REQUEST_CHECK_SETTINGS = 1233;
  // Google play services api for fetching location
  private FusedLocationProviderClient fusedLocationClient;

  // Settings client
  private SettingsClient settingsClient;

  // Callback for location updates
  private LocationCallback locationResultCallback;

  // Last location received
  private Location lastLocation;

  /**
   * False until the timeout runs. After that, checkLocationAccuracy accepts fixes under 5000
   * instead of under 751, and createLocationRequest reads it when it picks a priority.
   */
  private boolean highAccuracyMode = false;

  // Cancel and location found callbacks
  private LocationAwareFragment.CancelCallback cancelCallback;
  private LocationAwareFragment.LocationFoundCallback locationFoundCallback;

  // Location settings and request
  private LocationRequest locationRequest;
  private LocationSettingsRequest locationSettingsRequest;
  /**
   * Copied from the "isCancelable" argument in onCreate. It decides whether a back press or a tap
   * outside the sheet closes it.
   */
  private boolean cancelable;
  /**
   * Set by startLocationRequests before the settings check so that a second button press doesn't
   * start a second check. It is cleared by the timeout, by settings failure or refusal, and when
   * removing updates completes.
   */
  private boolean requestingUpdates;
  private Dialog dialog;
  /**
   * The no-argument Handler uses the looper of the thread that constructs the fragment. It only
   * runs locationTimeoutTask.
   */
  private Handler handler = new Handler();

  @BindView(R.id.locationPermissionButton)
  TextView locationPermissionButton;
  @BindView(R.id.locationPermissionView)
  LinearLayout locationPermissionView;
  @BindView(R.id.updatingLocationView)
  RelativeLayout updatingLocationView;
  @BindView(R.id.ripple)
  ShapeRipple ripple;
  @BindView(R.id.user_location_profile_image)
  SimpleDraweeView user_location_profile_image;
  @BindView(R.id.locationInfoText)
  TextView locationInfoText;

  /**
   * onCreate reads the "isCancelable" argument from getArguments() without a null check, so
   * instances need the bundle this factory sets. Instances made here are always cancelable.
   */
  public static LocationAwareFragment newInstance() {
    LocationAwareFragment fragment = new LocationAwareFragment();
    Bundle args = new Bundle();
    args.putBoolean("isCancelable", true);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * This method is used for checking valid gps or network is
   * enabled or not
   *
   * @param context - Reference of Context
   * @return boolean
   */
  public static boolean isLocationEnabled(Context context) {
    // Returns true if either the GPS or the network provider is on. An exception from either check
    // counts as that provider being off. The settings failure path uses this only to tag
    // analytics.
    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    boolean gps_enabled = false;
    boolean network_enabled = false;

    try {
      gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    } catch (Exception ex) {
    }

    try {
      network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    } catch (Exception ex) {
    }

    return gps_enabled || network_enabled;

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    cancelable = getArguments().getBoolean("isCancelable");
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    // Overrides back handling. When cancelable is false, the press is swallowed because super is
    // never called. When it is true, cancelCallback runs before the default handling.
    dialog = new Dialog(getActivity()) {
      public void onBackPressed() {
        if (cancelable) {

          // notify the cancel callback
          if (cancelCallback != null)
            cancelCallback.onCancel();
          super.onBackPressed();
        }

      }
    };
    // Android requires window features to be requested before content is set, so this must stay
    // ahead of setContentView.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().getAttributes().gravity = Gravity.FILL_HORIZONTAL;
    dialog.setContentView(R.layout.fragment_location_aware);
    // Views are bound before checkPermissionAndStart and setupRippleAnimation, because both change
    // the bound views.
    ButterKnife.bind(this, dialog);
    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
    dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
    checkPermissionAndStart();
    setupRippleAnimation();

    // The host context is cast to ValneLioBaseActivity for logging, so any other host fails with
    // ClassCastException.
    HashMap<String, String> params = new HashMap<>();
    params.put("FROM", "LocationDetectionSheet");
    ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.FETCHING_LOCATION_SCREEN_SHOWN, params);
    return dialog;
  }

  /**
   * Set callback for location updates
   */
  public void setLocationFoundCallback(LocationAwareFragment.LocationFoundCallback locationFoundCallback) {
    this.locationFoundCallback = locationFoundCallback;
  }

  /**
   * Set callback for close event
   */
  public void setCancelCallback(LocationAwareFragment.CancelCallback closeCallback) {
    this.cancelCallback = closeCallback;
  }


  /**
   * Sets ripple animation and user profile picture
   */
  private void setupRippleAnimation() {
    // Shows the current user's picture inside a circular ripple that spreads to a radius of 200
    // every 3000 ms, in the primary blue.
    user_location_profile_image.setImageURI(ValneLioApplication.getCurrentUser().getImageUrl());
    ripple.setRippleShape(new com.rodolfonavalon.shaperipplelibrary.model.Circle());
    ripple.setRippleMaximumRadius(200);
    ripple.setRippleDuration(3000); //3s
    ripple.setRippleColor(ContextCompat.getColor(getContext(), R.color.bluePrimary));
    ripple.startRipple();
  }

  /**
   * Check if location permission is given or not, and start location updates
   */
  private void checkPermissionAndStart() {
    // Builds the clients and requests on every call. buildLocationSettingsRequest reads
    // locationRequest, so it must follow createLocationRequest.
    requestingUpdates = false;
    fusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
    settingsClient = LocationServices.getSettingsClient(getContext());
    createLocationCallback();
    createLocationRequest();
    buildLocationSettingsRequest();
    // Without permission only the permission view is shown, and nothing more happens until the
    // button is pressed.
    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      locationPermissionView.setVisibility(View.VISIBLE);
      updatingLocationView.setVisibility(View.INVISIBLE);
      return;
    }
    startLocationRequests();

  }

  /**
   * Dismisses the sheet when the area outside of it is tapped
   */
  @OnClick(R.id.transparentLayout)
  public void transparentLayoutClicked() {
    // Outside taps are ignored unless cancelable. Otherwise cancelCallback runs before the sheet
    // closes.
    if (cancelable) {

      if (cancelCallback != null)
        cancelCallback.onCancel();
      // An exception from dismiss is printed, not propagated.
      try {
        dismiss();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Request location permission if missing, else start location updates
   */
  @OnClick(R.id.locationPermissionButton)
  public void locationPermissionButtonClicked() {
    // After a timeout the same button is relabelled and shown again. With permission already
    // granted, a press restarts the settings check and updates.
    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
              REQUEST_PERMISSIONS_REQUEST_CODE);
      return;
    }
    startLocationRequests();
  }

  /**
   * If permission is already granted then start location request
   */
  private void startLocationRequests() {
    // The updating view replaces the permission view each time. The settings check runs only if no
    // request is already in progress.
    locationPermissionView.setVisibility(View.INVISIBLE);
    updatingLocationView.setVisibility(View.VISIBLE);
    if (!requestingUpdates) {
      requestingUpdates = true;
      requestLocationSettings();
    }
  }

  private void scheduleLocationTimeout() {
    // 8000 ms after updates start. checkLocationAccuracy and the SETTINGS_CHANGE_UNAVAILABLE
    // branch remove it.
    handler.postDelayed(locationTimeoutTask, 8000L);
  }

  /**
   * On timeout, shows the failure text and the relabelled button and switches to the looser
   * threshold. It stops updates and clears requestingUpdates so that the next button press can
   * start again. Errors, such as a view or context that is no longer available, are printed.
   */
  Runnable locationTimeoutTask = new Runnable() {
    @Override
    public void run() {
      try {
        locationInfoText.setText(getString(R.string.unableToGetLocation));
        locationPermissionButton.setText(getString(R.string.templeAdminCreationFormLocation));
        locationPermissionView.setVisibility(View.VISIBLE);
        updatingLocationView.setVisibility(View.INVISIBLE);
        highAccuracyMode = true;
        stopLocationUpdates();
        requestingUpdates = false;
        HashMap<String, String> params = new HashMap<>();
        params.put("InAccuracyMode", String.valueOf(highAccuracyMode));
        ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.FETCHING_LOCATION_TIMEOUT, params);
      } catch (Exception e) {
        e.printStackTrace();
      }


    }
  };

  @Override
  public void onDismiss(final DialogInterface dialog) {
    super.onDismiss(dialog);
    stopLocationUpdates();

    //Unregister EventBus
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Empty result arrays are ignored, which leaves the permission view on screen. A denial is
    // logged, and the view also stays up.
    if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
      if (permissions.length == 0 || grantResults.length == 0)
        return;
      if (permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // Received permission result for location permission.
        ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.LOCATION_PERMISSION_GRANTED, new HashMap<>());
        startLocationRequests();
        return;
      }
      ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.LOCATION_PERMISSION_DENIED, new HashMap<>());
    }

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a refusal is acted on: it clears requestingUpdates, shows a toast and closes the
    // dialog. Acceptance is only logged, because the follow-up comes through onMessageEvent.
    switch (requestCode) {
      // Result of the location settings resolution
      case REQUEST_CHECK_SETTINGS:
        switch (resultCode) {
          case Activity.RESULT_OK:
            Log.i("RESULT__", "User agreed to make required location settings changes.");
            break;
          case Activity.RESULT_CANCELED:
            Log.i("RESULT__", "User chose not to make required location settings changes.");
            requestingUpdates = false;
            Toast.makeText(getContext(), getString(R.string.unableToGetLocation), Toast.LENGTH_SHORT).show();
            dismiss();
            break;
        }
        break;
    }
  }

  /**
   * Sets up location request
   */
  private void createLocationRequest() {
    // Updates every 500 ms, never faster than 250 ms, and at most 100 of them, so about 50 seconds
    // of updates. The 8 second timeout normally ends this first.
    locationRequest = new LocationRequest();
    locationRequest.setInterval(500);
    locationRequest.setNumUpdates(100);
    locationRequest.setFastestInterval(250);
    locationRequest.setPriority(highAccuracyMode
            ? LocationRequest.PRIORITY_LOW_POWER
            : LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
  }

  /**
   * Sets up location callback
   */
  private void createLocationCallback() {
    // Stores the newest fix from each batch and checks it at once. A null result is skipped.
    locationResultCallback = new LocationCallback() {
      @Override
      public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);

        if (locationResult == null) {
          return;
        }
        lastLocation = locationResult.getLastLocation();
        checkLocationAccuracy();
      }

    };
  }

  /**
   * Builds the location settings request from the location request
   */
  private void buildLocationSettingsRequest() {
    // The settings check uses the same request that later drives the updates.
    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
    builder.addLocationRequest(locationRequest);
    locationSettingsRequest = builder.build();
  }

  /**
   * Show user a direction to enable location as required
   */
  private void requestLocationSettings() {
    // Begin by checking if the device has the necessary location settings.
    settingsClient.checkLocationSettings(locationSettingsRequest)
            .addOnSuccessListener(new OnSuccessListener() {
              @Override
              public void onSuccess(Object o) {
                // All location settings are satisfied. The client can initialize
                // location requests here.
                onSettingsSatisfied();
              }
            })
            .addOnFailureListener(new OnFailureListener() {
              // Any failure makes the DialogFragment itself non-cancelable. That is separate from
              // the cancelable field checked by the back and outside-tap handlers.
              @Override
              public void onFailure(Exception e) {
                try {
                  setCancelable(false);
                  // A failure that is not an ApiException throws here. It is caught below, and the
                  // dialog is dismissed.
                  int statusCode = ((ApiException) e).getStatusCode();
                  switch (statusCode) {
                    // Analytics distinguishes location fully off from only accuracy settings off.
                    // Then the fragment registers on EventBus to receive the CheckinFlag result.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                      Log.i("STATUS__", "Location settings are not satisfied. Attempting to upgrade " +
                              "location settings ");
                      try {
                        // Show the resolution dialog to the user
                        HashMap<String, String> params = new HashMap<>();
                        // Tags whether location is fully off or only its accuracy setting is
                        // missing.
                        if (!LocationAwareFragment.isLocationEnabled(getContext()))
                          params.put("LocationState", "LocationDisabled");
                        else
                          params.put("LocationState", "LocationAccuracyDisabled");
                        ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.ENABLE_LOCATION_POPUP_SHOWN, params);

                        ResolvableApiException rae = (ResolvableApiException) e;
                        rae.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                        // Registering only when not yet registered avoids a duplicate registration
                        // if the settings check fails more than once. onMessageEvent unregisters
                        // before it handles the flag.
                        if (!EventBus.getDefault().isRegistered(LocationAwareFragment.this)) {
                          EventBus.getDefault().register(LocationAwareFragment.this);
                        }
                      } catch (IntentSender.SendIntentException sie) {
                        Log.i("STATUS__", "PendingIntent unable to execute request.");
                      }
                      break;
                    // The settings can't be fixed from a prompt. The dialog shows an error toast,
                    // cancels the timeout, logs the event and closes.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                      String errorMessage = "Location settings are inadequate, and cannot be " +
                              "fixed here. Fix in Settings.";
                      Log.e("STATUS__", errorMessage);
                      Toast.makeText(getContext(), getString(R.string.nw_error_unknown), Toast.LENGTH_LONG).show();
                      requestingUpdates = false;
                      handler.removeCallbacks(locationTimeoutTask);
                      ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.LOCATION_SETTING_FAILURE, new HashMap<>());
                      dismiss();


                  }
                } catch (Exception e1) {
                  // An exception anywhere in the failure handling closes the dialog.
                  e1.printStackTrace();
                  dismiss();
                }
              }
            });
  }

  /**
   * Action when settings are satisfied
   */
  private void onSettingsSatisfied() {
    // All location settings are satisfied. The client can initialize location
    // requests here
    Log.i("RESULT__", "All location settings are satisfied.");
    ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.LOCATION_SETTING_SUCCESS, new HashMap<>());
    // Reached only after the permission check and a successful settings check. The looper is that
    // of the thread running the success listener, so location results come back on that thread.
    fusedLocationClient.requestLocationUpdates(locationRequest,
            locationResultCallback, Looper.myLooper());
    // Each call posts another timeout. Only checkLocationAccuracy and the settings failure path
    // remove it.
    scheduleLocationTimeout();
  }

  /**
   * Check if the accuracy of location is good enough
   */
  private void checkLocationAccuracy() {
    // Example: an accuracy of 600 m is below 751, so the fix is delivered and the dialog closes.
    // At 900 m it keeps waiting, but after a timeout and restart 900 is below 5000 and is
    // accepted. Exceptions are printed.
    try {
      Log.i("STATUS__", lastLocation.getAccuracy() + "");
      if (lastLocation != null) {
        if (lastLocation.getAccuracy() < (highAccuracyMode ? 5000 : 751)) {
          Log.i("STATUS__", "Got it, Stopping");
          if (locationFoundCallback != null)
            locationFoundCallback.onLocationFound(lastLocation);
          // The timeout is removed before dismissal so that it can't later update the views of a
          // closed dialog.
          handler.removeCallbacks(locationTimeoutTask);
          dismiss();
        } else {
          Log.i("STATUS__", "Still Looking");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stop location updates
   */
  private void stopLocationUpdates() {
    // Returns early when no request is in progress, so removal is only attempted after
    // startLocationRequests.
    if (!requestingUpdates) {
      Log.d("STATUS__", "stopLocationUpdates: updates never requested, no-op.");
      return;
    }

    fusedLocationClient.removeLocationUpdates(locationResultCallback)
            .addOnCompleteListener(new OnCompleteListener<Void>() {
              @Override
              public void onComplete(Task<Void> task) {
                // Cleared only when removal finishes, so the flag stays true until then.
                requestingUpdates = false;
              }
            });
  }

  /**
   * Receives the result of the prompt to enable location
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(CheckinFlag checkinFlag) {

    //Unregister EventBus
    EventBus.getDefault().unregister(this);
    // When location was enabled, the settings check runs again and, on success, starts updates.
    // Otherwise the dialog logs the failure, shows a toast, closes and then notifies
    // cancelCallback.
    if (checkinFlag.getEnabled()) {
      requestLocationSettings();
    } else {
      ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.ENABLE_LOCATION_FAILED, new HashMap<>());
      Toast.makeText(getContext(), getString(R.string.unableToGetLocation), Toast.LENGTH_SHORT).show();
      dismiss();
      if (cancelCallback != null)
        cancelCallback.onCancel();
    }
  }

  /**
   * Called when the sheet closes without a location: by back press, outside tap, or a refused
   * location prompt.
   */
  public interface CancelCallback {
    void onCancel();
  }

  /**
   * Receives the first fix that passes the accuracy threshold, just before the dialog dismisses
   * itself.
   */
  public interface LocationFoundCallback {
    void onLocationFound(Location location);
  }
}
