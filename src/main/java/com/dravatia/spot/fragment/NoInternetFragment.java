/*
 * Fragment for the no-internet screen; it inflates its layout without attaching it to the
 * container and returns the view for the host to attach.
 */
package com.dravatia.spot.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravatia.spot.R;

/**
 * No internet connection screen
 *
 */
public class NoInternetFragment
		extends BaseFragment
		implements View.OnClickListener {

	/**
	 * The public no-argument constructor lets the framework recreate the fragment after a restart.
	 */
	public NoInternetFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.fragment_no_internet,
				container,
				false);

		return view;
	}

	@Override
	public void onClick(View v) {
		// clicks are not handled
		v.getId();
	}
}
