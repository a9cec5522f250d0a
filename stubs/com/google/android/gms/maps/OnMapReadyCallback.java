// Stand-in for Maps' OnMapReadyCallback (com.google.android.gms.maps).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
