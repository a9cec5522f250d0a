/*
 * Lets the user pick a point on a Google map and returns it to the calling activity in the result
 * intent, with an address when one can be found. Incoming "Lat"/"Long" extras seed the position.
 * Dragging the map, or picking the device location through LocationAwareFragment, updates latitude
 * and longitude; the cameraMovedByUser and locating flags keep those fields in step with the
 * camera. The send button geocodes the current point through a Retrofit call to the Maps geocode
 * endpoint, and falls back to the platform Geocoder on a pool thread when the request fails or is
 * unsuccessful. The API paths each finish with RESULT_OK carrying at least latitude and longitude;
 * the Geocoder fallback does the same when it finds an address, and otherwise shows a toast and
 * stays open.
 */
package com.valnelio.Activities;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valnelio.Api.LocationApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.CustomViews.ToolbarController;
import com.valnelio.R;
import com.valnelio.executor.AppExecutors;
import com.valnelio.executor.ThreadPriority;
import com.valnelio.executor.PriorityRunnable;
import com.valnelio.util.UiUtils;
import com.valnelio.v2.Temples.LocationAwareFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ValnelioMapsActivity extends ValneLioBaseActivity implements OnMapReadyCallback, ToolbarController.BackClickListener{
    private ToolbarController toolbar;
    @BindView(R.id.share_button)
    TextView getAddressButton;
    @BindView(R.id.myLocationButton)
    TextView myLocationButton;
    /**
     * Null until onMapReady; moveMapToLocation does nothing before then.
     */
    private GoogleMap map;
    /**
     * The point that the send button geocodes: seeded from the intent, then replaced by the device
     * location or by the camera target after a user drag.
     */
    private double latitude;
    private double longitude;
    /**
     * Set when a user gesture starts moving the camera and cleared when the camera settles, at
     * which moment the camera target is copied into latitude and longitude; while it is set, the
     * send button ignores taps.
     */
    private boolean cameraMovedByUser;
    // true while the current device location is being looked up
    private boolean locating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valnelio_maps);
        ButterKnife.bind(this);
        // getDouble yields 0.0 for a missing key, so when both keys are missing onMapReady falls
        // back to its default position.
        if (getIntent().getExtras() != null) {
            latitude = getIntent().getExtras().getDouble("Lat");
            longitude = getIntent().getExtras().getDouble("Long");
        }
        toolbar = new ToolbarController(this);
        toolbar.setBackListener(this);
        toolbar.setTitle(getString(R.string.addressInfoText));
        getAddressButton.setText(getString(R.string.icon_text_send));
        // Style 1 is Typeface.BOLD, so the send label is drawn in the icon typeface, in bold.
        getAddressButton.setTypeface(UiUtils.getIconTypeface(ValnelioMapsActivity.this),1);
        myLocationButton.setTypeface(UiUtils.getIconTypeface(this));
        getAddressButton.setTextSize(20);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady; until then map stays null.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.map = googleMap;
        googleMap.clear();
        UiSettings mapSettings = googleMap.getUiSettings();
        mapSettings.setZoomControlsEnabled(true);
        mapSettings.setCompassEnabled(true);
        // The built-in location button is turned off; myLocationButton does this job through
        // LocationAwareFragment instead.
        mapSettings.setMyLocationButtonEnabled(false);
        // no location was passed in, use a default position
        if (latitude == 0 && longitude == 0) {
            latitude = 12.9716;
            longitude = 77.5946;
        }
        // The first move happens before the camera listeners exist, so it can never mark the
        // camera as moved by the user.
        moveMapToLocation();
        googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                // Only gestures count, since moveCamera calls report a non-gesture reason; drags
                // made during a location lookup are also ignored, so they cannot overwrite the
                // point that is found.
                if(reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE && !locating) {
                    cameraMovedByUser = true;
                }
            }
        });
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // When the camera settles after a user drag, its target becomes the selected
                // point; for example, dragging to 13.0, 77.6 makes a later send geocode
                // "13.0,77.6".
                if(cameraMovedByUser && !locating) {
                    cameraMovedByUser = false;
                    latitude = googleMap.getCameraPosition().target.latitude;
                    longitude = googleMap.getCameraPosition().target.longitude;
                }
            }
        });
    }

    private void moveMapToLocation() {
        // Centres the camera on the current latitude and longitude without animation.
        CameraUpdate southwest =
                CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        if(map != null) {
            map.moveCamera(southwest);
        }
    }

    @OnClick(R.id.myLocationButton)
    public void myLocationButtonClicked() {
        // Set before the dialog appears, so drags in the meantime are neither recorded nor sent;
        // each of the two callbacks below clears it.
        locating = true;
        LocationAwareFragment locationAwareFragment = LocationAwareFragment.newInstance();
        locationAwareFragment.show(getSupportFragmentManager().beginTransaction(), "");
        locationAwareFragment.setLocationFoundCallback(new LocationAwareFragment.LocationFoundCallback() {
            @Override
            public void onLocationFound(Location location) {
                locating = false;
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // The point is stored before the camera moves, so latitude and longitude already
                // hold it when the camera lands; this move does not set cameraMovedByUser.
                moveMapToLocation();
            }
        });
        locationAwareFragment.setCancelCallback(new LocationAwareFragment.CancelCallback() {
            @Override
            public void onCancel() {
                locating = false;
            }
        });
    }

    @OnClick(R.id.share_button)
    public void getAddressButtonClicked() {
        // Taps are ignored during a drag, before the camera settles, and while a location lookup
        // runs, so a request always uses a settled point.
        if(!cameraMovedByUser && !locating) {
            fetchAddressFromApi(latitude, longitude);
        }
    }

    /**
     * Runs on a low-priority pool thread because Geocoder.getFromLocation blocks, and asks for at
     * most one match; an exception leaves the list null and ends in the toast shown on the UI
     * thread.
     */
    private void reverseGeocode(final double lat, final double lng) {
        AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.LOW) {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(ValnelioMapsActivity.this, Locale.getDefault());
                List<Address> addresses = null;
                try {
                    addresses = geocoder.getFromLocation(lat, lng, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (addresses == null || addresses.size() == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ValnelioMapsActivity.this, "Cant get address", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                Address address = addresses.get(0);
                List<String> addressLines = new ArrayList<>();
                // getMaxAddressLineIndex is inclusive, so the loop uses <=.
                for(int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressLines.add(address.getAddressLine(i));
                }
                try {
                    Intent finalAddress = new Intent();
                    // Uses the same extra keys as the API path; only the first address line is
                    // sent, and locality, admin area or postal code may be null.
                    finalAddress.putExtra("address", address.getAddressLine(0));
                    finalAddress.putExtra("city", address.getLocality());
                    finalAddress.putExtra("state", address.getAdminArea());
                    finalAddress.putExtra("pincode", address.getPostalCode());
                    finalAddress.putExtra("latitude", lat);
                    finalAddress.putExtra("longitude", lng);
                    setResult(Activity.RESULT_OK, finalAddress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // finish runs even if building the result threw, and in that case no result intent
                // has been set.
                finish();
            }
        });

    }

    /**
     * Shows a cancelable progress dialog, then queries the geocode endpoint with the point as a
     * "lat,lng" string; for example, 12.5 and 77.25 give "12.5,77.25".
     */
    private void fetchAddressFromApi(final double lat, final double lng) {
        showProgressDialog();
        progressDialog.setCancelable(true);
        LocationApi locationApi = ValneLioApplication.getRetrofit().create(LocationApi.class);
        String locationString = "" + lat + "," + lng;
        Call<JsonObject> locationCall = locationApi.getResults(com.valnelio.util.ApiUrls.getGoogleMapsApiUrl() + "/geocode/json", locationString, getString(R.string.places_api_key));
        locationCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissProgressDialog();
                // A non-2xx HTTP response goes to the Geocoder fallback; the API's own status
                // field is checked separately below.
                if(response.isSuccessful()) {
                    JsonObject fullResponse = response.body();
                    if(fullResponse.get("status").getAsString().equalsIgnoreCase("OK")) {
                        if(fullResponse.get("results").getAsJsonArray().size() > 0) {
                            // Only the first result is read.
                            JsonObject address = fullResponse.get("results").getAsJsonArray().get(0).getAsJsonObject();
                            String street = "";
                            String city = "";
                            String state = "";
                            String pinCode = "";

                            JsonArray addressDetails = address.get("address_components").getAsJsonArray();
                            // Each component is checked against every one of its type strings.
                            // "route" replaces street; "sublocality" or "political" appends the
                            // name after a ", " separator; the level-2 and level-1 admin areas
                            // give city and state; "postal_code" gives the pin code. A route
                            // component that comes later therefore discards anything appended
                            // before it.
                            for(JsonElement addressComponent : addressDetails) {
                                JsonArray types = addressComponent.getAsJsonObject().get("types").getAsJsonArray();
                                for(JsonElement type: types) {
                                    if(type.getAsString().equals("route")) {
                                        street = addressComponent.getAsJsonObject().get("long_name").getAsString();
                                    } else if(type.getAsString().equals("sublocality") || type.getAsString().equals("political")) {
                                        if(!street.isEmpty()) {
                                            street += ", ";
                                        }
                                        street += addressComponent.getAsJsonObject().get("long_name").getAsString();
                                    } else if(type.getAsString().equals("administrative_area_level_2")) {
                                        city = addressComponent.getAsJsonObject().get("long_name").getAsString();
                                    } else if(type.getAsString().equals("administrative_area_level_1")) {
                                        state = addressComponent.getAsJsonObject().get("long_name").getAsString();
                                    } else if(type.getAsString().equals("postal_code")) {
                                        pinCode = addressComponent.getAsJsonObject().get("long_name").getAsString();
                                    }
                                }
                            }

                            Intent finalAddress = new Intent();
                            finalAddress.putExtra("address", street);
                            finalAddress.putExtra("city", city);
                            finalAddress.putExtra("state", state);
                            finalAddress.putExtra("pincode", pinCode);
                            finalAddress.putExtra("latitude", lat);
                            finalAddress.putExtra("longitude", lng);
                            setResult(Activity.RESULT_OK, finalAddress);
                            finish();
                        } else if(fullResponse.get("results").getAsJsonArray().size() == 0) {
                            Intent finalAddress = new Intent();
                            finalAddress.putExtra("latitude", lat);
                            finalAddress.putExtra("longitude", lng);
                            setResult(Activity.RESULT_OK, finalAddress);
                            finish();
                        }

                    } else {
                        // A status other than OK still returns the raw coordinates, with no
                        // address fields.
                        Intent finalAddress = new Intent();
                        finalAddress.putExtra("latitude", lat);
                        finalAddress.putExtra("longitude", lng);
                        setResult(Activity.RESULT_OK, finalAddress);
                        finish();
                    }
                } else {
                    reverseGeocode(lat, lng);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                dismissProgressDialog();
                reverseGeocode(lat, lng);
            }
        });
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }
}
