// Stand-in for the Google Maps SDK, which draws through Google Play services on a device, so that
// the app runs under Robolectric. Holds only the members the app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
