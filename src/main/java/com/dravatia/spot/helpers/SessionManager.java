/*
 * Tracks the signed-in user in memory and keeps session flags in the application's user
 * preferences. The constructor restores the user by the last saved username only when the
 * locally-authenticated flag is set. Login sets both values, logout clears the flag but keeps the
 * username, and setUser clears both. Logout and unauthorized handling announce themselves through
 * broadcast actions.
 */
package com.dravatia.spot.helpers;

import android.content.Intent;
import android.content.SharedPreferences;

import com.dravatia.spot.TraceApplication;
import com.dravatia.spot.database.User;

import java.math.BigInteger;
import java.security.SecureRandom;

public class SessionManager {
    private final static String LAST_SIGNED_IN_USERNAME_PREF =
            "LAST_SIGNED_IN_USERNAME";
    private final static String CURRENT_MESSAGE_PREF = "CURRENT_MESSAGE";
    private final static String KEEP_ME_LOGIN_PREF = "KEEP_ME_LOGIN";
    private final static String USER_IS_LOCALLY_AUTHENTICATED =
            "USER_IS_LOCALLY_AUTHENTICATAED";

    private User user;

    public static boolean messageDetailShown;
    private static SessionManager instance;

    /**
     * A stored username with the flag false leaves user null, so isLoggedIn reports false after a
     * restart that followed logout.
     */
    private SessionManager() {
        if (isLocallyAuthenticated())
            user = User.findByUsername(getLastSignedInUsername());
    }

    /**
     * Reads the static instance directly, so getInstance must have run first. The password is
     * overwritten with 130 random bits written in base 32 and saved through update, before the
     * logout and the broadcast.
     */
    public static void handleUnauthorized() {

        // Change password to some random value
        User user = instance.getUser();
        if (user != null) {
            SecureRandom random = new SecureRandom();
            String randomPassword = new BigInteger(130, random).toString(32);

            user.setPassword(randomPassword);
            user.update();
        }

        // Log out
        instance.logout();

        // Send broadcast
        Intent i = new Intent();
        i.setAction("UNAUTHORIZED_ACCESS_ACTION");
        TraceApplication.getInstance().sendBroadcast(i);
    }

    private void saveLastUsername(String username) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(LAST_SIGNED_IN_USERNAME_PREF, username);
        // commit writes synchronously, so the value is stored before the method returns.
        editor.commit();
    }

    private void saveAuthenticated(boolean authenticated) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(USER_IS_LOCALLY_AUTHENTICATED, authenticated);
        editor.commit();
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null)
            instance = new SessionManager();
        return instance;
    }

    private boolean isLocallyAuthenticated() {
        return getPrefs().getBoolean(USER_IS_LOCALLY_AUTHENTICATED, false);
    }

    private SharedPreferences getPrefs() {
        return TraceApplication.getInstance().getUserPreferences();
    }

    /**
     * The user must be non-null. Its username is saved so the next constructor can restore the
     * session.
     */
    public void login(User user) {
        this.user = user;

        saveLastUsername(this.user.getUsername());
        saveAuthenticated(true);
    }

    public void saveCurrentMessage(String msg) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(CURRENT_MESSAGE_PREF, msg);
        editor.commit();
    }

    public void saveKeepLogin(boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(KEEP_ME_LOGIN_PREF, value);
        editor.commit();
    }

    public User getUser() {
        return user;
    }

    /**
     * Unlike login, this clears the saved username and the flag, so a user set here is not
     * restored by the constructor.
     */
    public void setUser(User user) {
        this.user = user;
        saveLastUsername(null);
        saveAuthenticated(false);
    }

    public String getCurrentMessage() {
        SharedPreferences prefs = getPrefs();
        return prefs.getString(CURRENT_MESSAGE_PREF, null);
    }

    public boolean isKeepMeLogin() {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(KEEP_ME_LOGIN_PREF, false);
    }

    /**
     * Uses only the in-memory user, not the stored flag.
     */
    public boolean isLoggedIn() {
        return getUser() != null;
    }

    public String getLastSignedInUsername() {
        SharedPreferences prefs = getPrefs();
        return prefs.getString(LAST_SIGNED_IN_USERNAME_PREF, null);
    }

    public void logout() {
        saveAuthenticated(false);
        this.user = null;

        Intent i = new Intent();
        i.setAction("USER_LOGOUT_ACTION");
        TraceApplication.getInstance().sendBroadcast(i);
    }

}
