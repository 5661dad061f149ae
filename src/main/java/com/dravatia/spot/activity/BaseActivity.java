/*
 * Gives every activity that extends it one way to read the current user from the SessionManager
 * singleton; callers here treat a null result as no session.
 */
package com.dravatia.spot.activity;

import android.support.v4.app.FragmentActivity;

import com.dravatia.spot.database.User;
import com.dravatia.spot.helpers.SessionManager;

public class BaseActivity extends FragmentActivity {
    public User getSession() {
        SessionManager manager = SessionManager.getInstance();
        return manager.getUser();
    }
}
