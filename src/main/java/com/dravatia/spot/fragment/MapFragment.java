/*
 * Hosts the map and tracks one selected marker. onMarkerClick gives the clicked marker the circle
 * icon, restores the previous one to its normal bitmap, reports the message to the
 * MarkerInfoListener and centers the camera. setItems hands a copy of the messages to the
 * ClusterManager and rebuilds clusters at once. Each marker's title holds its message's public
 * key, which is how clicks are tied back to messages.
 */
package com.dravatia.spot.fragment;

import android.os.Bundle;
import android.view.View;

import com.dravatia.spot.activity.MainActivity;
import com.dravatia.spot.database.Message;
import com.dravatia.spot.map.cluster.ClusterManager;
import com.dravatia.spot.map.cluster.ClusterMarker;
import com.dravatia.spot.map.cluster.MarkerOptionsFactory;
import com.dravatia.spot.view.MessageOverlay;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MapFragment extends SupportMapFragment implements GoogleMap.OnMarkerClickListener {

	private ClusterManager clusterManager = null;
	private MessageOverlay infoWindow;
	private Marker selectedMarker = null;

	/**
	 * The normal-size bitmap for the selected marker's message type, kept so the marker can be
	 * restored when another marker is chosen or it is clicked again.
	 */
	BitmapDescriptor selectedDescriptor = null;
	/**
	 * True while the selected marker shows the circle icon from iconFor instead of its normal
	 * bitmap.
	 */
	boolean descriptorShown = false;
	
	public interface MarkerInfoListener {
		public void onItemSelected(Message item);
	}
	
	MapFragment.MarkerInfoListener markerListener;

	public MapFragment() {
		super();
	}

	public void clearClusters() {
		
		this.getMap().clear();
		// Null items make rebuildClusters return early, so nothing reappears until setItems is
		// called again.
		clusterManager.setItems(null);
	}
	
	public void ensureClusterManager() {
		
		if (clusterManager == null) {
			clusterManager = new ClusterManager(this.getActivity(), this);
		}
	}
	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	
		// The cluster manager is created before super.onViewCreated, and its constructor reads
		// getMap() and registers itself for camera changes.
		this.ensureClusterManager();
    	
        super.onViewCreated(view, savedInstanceState);
    }
	
	public void setActivity(MainActivity activity) {
		this.markerListener = activity;	
	}

	public void moveCameraTo(Message item) {

		LatLng latLng = new LatLng(item.getLatitude(), item.getLongitude());
		CameraUpdate update = CameraUpdateFactory.newLatLng(latLng);

		GoogleMap map = this.getMap();

		map.moveCamera(update);
	}
	
	public void setItems(List<Message> items) {
		
		ArrayList<Message> list = new ArrayList<Message>(items);
		
		clusterManager.setItems(list);
		clusterManager.rebuildClusters();
	}

	@Override
    public boolean onMarkerClick(Marker marker) {

		if (infoWindow == null) {

            infoWindow = new MessageOverlay(this.getActivity());
        }

		Message item = null;

		try {

			// Markers are matched by getId(), ignoring case.
			if (this.selectedMarker != null && this.selectedMarker.getId().equalsIgnoreCase(marker.getId())) {

				// A second click on the selected marker toggles its icon: back to normal with no
				// item reported, or to the circle icon with the item reported.
				if (descriptorShown == true) {

					this.selectedMarker.setIcon(selectedDescriptor);
					descriptorShown = false;
				}
				else {

					item = this.itemForMarker(marker);
					BitmapDescriptor descriptor = MarkerOptionsFactory.iconFor(item);

					marker.setIcon(descriptor);
					descriptorShown = true;
				}
			}
			else {

				if (selectedDescriptor != null) {

					this.selectedMarker.setIcon(selectedDescriptor);
				}

				item = this.itemForMarker(marker);
				BitmapDescriptor descriptor = MarkerOptionsFactory.iconFor(item);

				marker.setIcon(descriptor);
				descriptorShown = true;
			}
		}
		catch (Exception ex) {

			// Any exception above resets the selection and treats the clicked marker as newly
			// selected.
			this.descriptorShown = true;

			this.selectedMarker = null;
			this.selectedDescriptor = null;

			item = this.itemForMarker(marker);
			BitmapDescriptor descriptor = MarkerOptionsFactory.iconFor(item);

			marker.setIcon(descriptor);
			descriptorShown = true;
		}

		this.selectedMarker = marker;
		// Recomputed after each click, so the restore bitmap matches the marker now selected.
		this.selectedDescriptor = MarkerOptionsFactory.bitmapFor(this.itemForMarker(this.selectedMarker));

		// item is null after a toggle back to the normal icon, so the overlay and the listener are
		// updated only when the circle icon was applied.
		if (item != null) {

			this.infoWindow.setMessage(item);
			this.markerListener.onItemSelected(item);
		}

		// Center the map on the clicked marker.
		CameraUpdate update = CameraUpdateFactory.newLatLng(marker.getPosition());
		this.getMap().moveCamera(update);

  		// Returning true consumes the click, so the map's default marker handling does not run.
  		return true;
    }

	public Message itemForMarker(Marker marker) {

		// The title holds the public key set by MarkerOptionsFactory.toMarkerOptions.
		String pk = marker.getTitle();
		return Message.findByPublicKey(pk);
	}

	public void highlightItem(Message item) {

		this.descriptorShown = true;
		// Highlights the marker ClusterMarker last recorded as selected, which
		// ClusterUpdateRunnable sets for the first cluster. The camera then moves to the given
		// item's coordinates at zoom 10.
		this.selectedMarker = ClusterMarker.selectedMarker;

		Message chosen = this.itemForMarker(this.selectedMarker);

		this.selectedDescriptor = MarkerOptionsFactory.bitmapFor(chosen);
		BitmapDescriptor descriptor = MarkerOptionsFactory.iconFor(chosen);

		this.selectedMarker.setIcon(descriptor);

		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(item.getLatitude(), item.getLongitude()), 10);
		this.getMap().moveCamera(update);
	}

	@Override
	public void onCreate(Bundle state) {

		super.onCreate(state);
	}

	public void removeFromCluster(Message message) {

		// getClusters returns null until a rebuild has run. Only the first cluster holding the
		// message is changed, and then the loop stops.
		ArrayList<ClusterMarker> items = clusterManager.getClusters();

		Iterator it = items.iterator();

		while (it.hasNext()) {

			ClusterMarker cluster = (ClusterMarker)it.next();

			if (cluster.containsItem(message)) {

				cluster.removeItem(message);
				break;
			}
		}
	}

	public void zoomToItem(Message message) {

		LatLng center = new LatLng(message.getLatitude(), message.getLongitude());

		GoogleMap map = this.getMap();

		CameraPosition position = map.getCameraPosition();
		// The result is 19 or the current position.zoom, whichever is larger, so this never zooms
		// out.
		float zoom = 19.0f;

		if (zoom < position.zoom) {
			zoom = position.zoom;
		}

		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(center, zoom);

		this.getMap().animateCamera(update);
	}
}
