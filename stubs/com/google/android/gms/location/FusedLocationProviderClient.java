// Stand-in for Play services location's FusedLocationProviderClient
// (com.google.android.gms.location): the fused provider lives in the absent Play services app, so
// fixes come from Android's LocationManager (GPS for PRIORITY_HIGH_ACCURACY, else network, or any
// enabled provider), delivered to the callback on the given looper until removed or numUpdates.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public Task<Location> getLastLocation() {
        // In this stub the answer is the first non-null cached fix in getProviders order, which is
        // not necessarily the newest, with no fused estimate.
        List<String> providers = manager.getProviders(true);
        for (String provider : providers) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                return Tasks.forResult(location);
            }
        }
        return Tasks.forResult(null);
    }

    @SuppressLint("MissingPermission")
    public Task<Void> requestLocationUpdates(final LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        String provider = request.provider();
        if (!manager.isProviderEnabled(provider)) {
            List<String> enabled = manager.getProviders(true);
            if (enabled.isEmpty()) {
                return Tasks.forResult(null);
            }
            provider = enabled.get(0);
        }
        LocationListener listener = new LocationListener() {
            private int count;

            @Override
            public void onLocationChanged(Location location) {
                count++;
                if (count >= request.numUpdates) {
                    removeLocationUpdates(callback);
                }
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        listeners.put(callback, listener);
        // This stub never uses fastestInterval, and it uses the main looper when none is given;
        // the real client then uses the calling thread's looper.
        manager.requestLocationUpdates(provider, request.interval, 0f, listener,
                looper != null ? looper : Looper.getMainLooper());
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            manager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
