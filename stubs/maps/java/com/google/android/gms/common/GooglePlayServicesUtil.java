// Stand-in for Google Play services, on which the Google Maps SDK draws on a device, so that the
// app runs under Robolectric. Holds only the members the app calls.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    // The stand-in is always there: returns 0, the code for success.
    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    // A plain, empty dialog; with the stand-in always available it is never asked for.
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        // Ignores errorCode and requestCode, which the real method reads to build its dialog.
        return new Dialog(activity);
    }
}
