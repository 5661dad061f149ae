// Stand-in for the Google Maps SDK, which draws through Google Play services on a device, so that
// the app runs under Robolectric. Holds only the members the app calls.
package com.google.android.gms.maps.model;

import java.util.List;

// Made by GoogleMap.addMarker, which hands it the map's list of markers so remove() can take it
// off the map.
public final class Marker {

    private final List<Marker> mapMarkers;
    private final String id;
    private final String title;
    private final String snippet;
    private final LatLng position;
    private BitmapDescriptor icon;

    public Marker(List<Marker> mapMarkers, String id, MarkerOptions options) {
        this.mapMarkers = mapMarkers;
        this.id = id;
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void remove() {
        mapMarkers.remove(this);
    }

    // Not in the Maps SDK: lets tests read the icon the marker now shows.
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
