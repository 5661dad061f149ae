/*
 * Routes each app start. With keep-login set it goes straight to MainActivity; otherwise it clears
 * the stored user and opens LoginActivity. The choice is made in onStart, and finish removes the
 * splash, so back does not return to it.
 */
package com.dravatia.spot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.dravatia.spot.R;
import com.dravatia.spot.helpers.SessionManager;

public class SplashActivity extends AppCompatActivity {

    private void clearSession() {
        SessionManager manager = SessionManager.getInstance();
        manager.setUser(null);
    }

    private boolean isKeepMeLogin() {
        SessionManager manager = SessionManager.getInstance();
        return manager.isKeepMeLogin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags hide the status bar while the splash shows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Intent launchIntent;

        if (isKeepMeLogin()) {
            launchIntent = new Intent(this, MainActivity.class);
        } else {
            clearSession();
            launchIntent = new Intent(this, LoginActivity.class);
        }

        startActivity(launchIntent);

        // Slides the splash out to the left and the next screen in from the right.
        overridePendingTransition(R.anim.transition_main_to_left, R.anim.transition_right_to_main);
        finish();
    }
}
