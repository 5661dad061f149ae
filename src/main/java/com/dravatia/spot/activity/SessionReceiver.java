/*
 * Handles the broadcasts MainActivity registers in onResume. A logout or an unauthorized-access
 * action stops the polling timer and opens the login screen without its splash, while a
 * connectivity change is received with no effect.
 */
package com.dravatia.spot.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class SessionReceiver extends BroadcastReceiver {
    final MainActivity mainActivity;

    SessionReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("USER_LOGOUT_ACTION")) {
            mainActivity.cancelQueryTimer();
            mainActivity.launchLogin(false);
        } else if (action.equals("UNAUTHORIZED_ACCESS_ACTION")) {
            mainActivity.cancelQueryTimer();
            mainActivity.redirectToLogin();
        } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // connectivity changes need no handling here
        }
    }
}
