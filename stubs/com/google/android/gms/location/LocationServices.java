// Stand-in for Play services location's LocationServices (com.google.android.gms.location): hands
// out the LocationManager-based stand-ins. API gives a GoogleApiClient a client that connects on
// this device; SettingsApi answers at once with the LocationManager settings check.
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.StandInApiClient;

public class LocationServices {
    public static final Api<Api.ApiOptions.NoOptions> API = StandInApiClient.api("LocationServices.API");

    public static final SettingsApi SettingsApi = new SettingsApi() {
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            return PendingResults.immediatePendingResult(
                    new LocationSettingsResult(LocationSettingsCheck.check(client.getContext(), request)));
        }
    };

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
