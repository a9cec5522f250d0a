// Stand-in for Play services location's LocationSettingsResponse (com.google.android.gms.location):
// the answer to a settings check that passed.
package com.google.android.gms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
