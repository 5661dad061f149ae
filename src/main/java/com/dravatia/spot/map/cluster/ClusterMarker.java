/*
 * Represents one map marker that stands for a group of messages keyed by public key, with the
 * marker built from selectedItem, the group's representative. setMarkerHidden adds or removes the
 * marker, and removeItem picks a new representative when the current one is removed. The static
 * selectedMarker is shared by all clusters.
 */
package com.dravatia.spot.map.cluster;

import com.dravatia.spot.database.Message;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Iterator;

public class ClusterMarker {

    Message selectedItem;
    HashMap<String, Message> items;
    GoogleMap map;
    SupportMapFragment fragment;
    Marker marker;
    /**
     * Set whenever a marker is added with isSelected true, and MapFragment.highlightItem reads it.
     */
    public static Marker selectedMarker;

    public ClusterMarker(SupportMapFragment fragment) {
        super();

        this.fragment = fragment;
        this.items = new HashMap<String, Message>();
        this.map = this.fragment.getMap();
    }

    public void setSelectedItem(Message item) {
        this.selectedItem = item;
        this.addItem(item);
    }

    public void addItem(Message item) {
        // A message whose public key is already present replaces the earlier one.
        items.put(item.getPublicKey(), item);
    }

    // Passing true removes the marker from the map, false adds it.
    public void setMarkerHidden(boolean hidden, boolean isSelected) {

        if (hidden != false) {

            if (this.marker != null) {

                try {
                    // Exceptions from removal are ignored, and the reference is cleared either
                    // way.
                    marker.remove();
                }
                catch (Exception e) {

                }
            }

            this.marker = null;
        }
        else {

            MarkerOptionsFactory factory = new MarkerOptionsFactory(this.selectedItem);
            MarkerOptions options = factory.toMarkerOptions();

            this.marker = map.addMarker(options);

            if (isSelected) selectedMarker = marker;
        }
    }

    public boolean containsItem(Message message) {

        return this.items.get(message.getPublicKey()) != null;
    }

    public void removeItem(Message message) {

        ClusterMarker.this.items.remove(message.getPublicKey());

        // Only removing the representative needs a replacement, and other removals just shrink the
        // map.
        if (message.getPk() == selectedItem.getPk()) {

            boolean wasHidden = (marker == null);

            setMarkerHidden(true, false);

            Iterator it = this.items.values().iterator();

            if (!it.hasNext()) {

                return;
            }

            Message item;

            // Stops at the first remaining message that is null or has a different pk, or when the
            // values run out.
            do {

                item = (Message)it.next();
            }
            while (item != null && item.getPk() == message.getPk() && it.hasNext());

            if (item == null || item.getPk() == message.getPk()) {

                return;
            }

            setSelectedItem(item);

            // The marker is shown again only if it was visible before the removal.
            if (wasHidden != false) {

                return;
            }

            setMarkerHidden(false, false);
        }
    }
}
