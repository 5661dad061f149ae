/*
 * Runs on the manager's handler to swap markers. It removes the previous clusters' markers, clears
 * the map, adds one marker per new cluster and notifies the listener after the last one.
 */
package com.dravatia.spot.map.cluster;

import java.util.ArrayList;
import java.util.Iterator;

class ClusterUpdateRunnable implements Runnable {

    ClusterManager owner;
    final ArrayList markers;

    ClusterUpdateRunnable(ClusterManager owner, ArrayList markers) {
        super();

        this.owner = owner;
        this.markers = markers;
    }

    public void run() {

        if (markers != null) {

            Iterator it = markers.iterator();
            while(it.hasNext()) {

                ClusterMarker marker = (ClusterMarker)it.next();
                marker.setMarkerHidden(true, false);
            }
        }

        // clear() removes every marker and shape on the map, not only cluster markers.
        owner.map.clear();

        if (owner.clusters.size() > 0) {

            for (int i = 0; i < owner.clusters.size(); i++) {

                if (i == 0) {
                    // The first cluster's marker becomes the shared ClusterMarker.selectedMarker.
                    owner.clusters.get(i).setMarkerHidden(false, true);
                }
                else {
                    owner.clusters.get(i).setMarkerHidden(false, false);
                }

                if (i == owner.clusters.size() - 1) {
                    // Called only when at least one cluster exists.
                    owner.listener.onClustersUpdated();
                }
            }
        }
    }
}
