package com.dravatia.spot.fragment;

import com.google.android.gms.maps.model.LatLng;

class MapClickListener implements com.google.android.gms.maps.g.c_2 {
	final MessageDetailFragment fragment;

	MapClickListener(MessageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(LatLng point) {
		fragment.onMessageClicked();
	}

}
