// Stand-in for Google Play services, on which the Google Maps SDK draws on a device, so that the
// app runs under Robolectric. Holds only the members the app calls.
package com.google.android.gms.common;

import android.content.Intent;

public class UserRecoverableException extends Exception {

    private final Intent intent;

    public UserRecoverableException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }
}
