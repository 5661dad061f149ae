// Stand-in for the Google Maps SDK, which draws through Google Play services on a device, so that
// the app runs under Robolectric. Holds only the members the app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Needs no earlier map or MapsInitializer call, unlike the SDK's factory, which throws until Maps
 * is initialized.
 */
public final class CameraUpdateFactory {

    // Keeps the current zoom, tilt and bearing.
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(null, latLng, null);
    }

    // Keeps the current tilt and bearing.
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(null, latLng, zoom);
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition, null, null);
    }
}
