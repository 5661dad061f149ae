/*
 * Map tap handler that ignores the tapped coordinates and forwards the tap to the detail fragment
 * as a selection of its message.
 */
package com.dravatia.spot.fragment;

import com.google.android.gms.maps.model.LatLng;

class MapClickListener implements com.google.android.gms.maps.GoogleMap.OnMapClickListener {
	final MessageDetailFragment fragment;

	MapClickListener(MessageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMapClick(LatLng point) {
		fragment.onMessageClicked();
	}

}
