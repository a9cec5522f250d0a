// Stand-in for Maps' CameraPosition (com.google.android.gms.maps.model).
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    /**
     * Accepts a null target, which the real class rejects.
     */
    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
