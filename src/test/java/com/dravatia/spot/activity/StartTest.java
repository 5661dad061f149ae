/*
 * Checks the first two starts: a fresh install goes from the splash to the login form, and after
 * logging in with keep me logged in left on, a launch with SessionManager's singleton cleared, as
 * in a new process, goes straight to the main screen with the same user.
 */
package com.dravatia.spot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dravatia.spot.helpers.SessionManager;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void freshInstallOpensLoginFormAndNextStartRestoresKeptUser() throws Exception {
        SplashActivity splash = launch();
        LoginActivity login = next(splash, LoginActivity.class);
        // The splash finishes itself when it hands over to login.
        assertTrue(splash.isFinishing());
        assertTrue(login.loginFormFragment.loginButton.isShown());

        // Log in with "keep me logged in" left on, then start the app again as a new process would.
        type(login, USER, PASSWORD);
        click(login.loginFormFragment.loginButton);
        main = next(login, MainActivity.class);
        waitForSync();
        // Stopping the first main screen's timed syncs keeps them from running during the second
        // start.
        main.cancelQueryTimer();
        setStatic(SessionManager.class, "instance", null);

        main = next(launch(), MainActivity.class);
        waitForSync();
        assertEquals(USER, main.getSession().getUsername());
        assertNull("no login prompt", shadowOf(main).getNextStartedActivity());
    }
}
