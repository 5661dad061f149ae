// Stand-in for the Google Maps SDK, which draws through Google Play services on a device, so that
// the app runs under Robolectric. Holds only the members the app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

// Made by CameraUpdateFactory: either a whole position, or a target with an optional zoom that
// keep the rest of the current position.
public final class CameraUpdate {

    private final CameraPosition position;
    private final LatLng target;
    private final Float zoom;

    CameraUpdate(CameraPosition position, LatLng target, Float zoom) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        // Zoom is not clamped here, so 50 stays 50, where a real map keeps zoom within its min and
        // max.
        float newZoom = zoom != null ? zoom : current.zoom;
        return new CameraPosition(target, newZoom, current.tilt, current.bearing);
    }
}
