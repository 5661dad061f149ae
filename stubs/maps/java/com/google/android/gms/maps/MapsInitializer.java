// Stand-in for the Google Maps SDK, which draws through Google Play services on a device, so that
// the app runs under Robolectric. Holds only the members the app calls.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    // There is nothing to initialize; returns 0, the SDK's code for success.
    public static int initialize(Context context) {
        return 0;
    }
}
