package com.dravatia.spot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dravatia.spot.helpers.SessionManager;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void freshInstallOpensLoginForm() throws Exception {
        SplashActivity splash = launch();
        LoginActivity login = next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
        assertNotNull(login.loginFormFragment.usernameField);
        assertTrue(login.loginFormFragment.loginButton.isShown());
    }
}
