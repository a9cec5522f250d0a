// Part of the Play services location stand-in (not a class of the real library): a settings check
// done with Android's LocationManager. It passes when a provider the requests need (GPS for
// PRIORITY_HIGH_ACCURACY, else network or GPS) is enabled; otherwise its status is
// RESOLUTION_REQUIRED with the system location settings screen as the resolution.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.Status;

final class LocationSettingsCheck {
    private LocationSettingsCheck() {
    }

    static Status check(Context context, LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean satisfied = true;
        for (LocationRequest locationRequest : request.requests) {
            boolean ok = locationRequest.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY ? gps : (gps || network);
            satisfied &= ok;
        }
        if (satisfied) {
            return Status.RESULT_SUCCESS;
        }
        PendingIntent settings = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location settings are off", settings);
    }
}
