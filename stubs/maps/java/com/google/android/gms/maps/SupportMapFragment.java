// Stand-in for the Google Maps SDK, which draws through Google Play services on a device, so that
// the app runs under Robolectric. Holds only the members the app calls.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

// Its view is a plain, empty FrameLayout. Its one GoogleMap exists from construction, so
// getMap() is non-null also right after the fragment is inflated from a layout.
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public GoogleMap getMap() {
        return map;
    }

    // The map is always ready, so the callback runs at once.
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }
}
