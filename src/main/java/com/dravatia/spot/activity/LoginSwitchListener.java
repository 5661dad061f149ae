/*
 * Keeps the keep-login switch on the login screen in step with the session setting. Each toggle
 * recolours the switch and stores the new choice through the LoginActivity's SessionManager, which
 * SplashActivity reads at the next start to decide whether login is skipped.
 */
package com.dravatia.spot.activity;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import com.dravatia.spot.R;

class LoginSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity loginActivity;

    LoginSwitchListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Checked uses the track drawable, while unchecked tints the track grey instead; the thumb
        // is white in both states.
        if (checked) {
            loginActivity.loginSwitch.setThumbTintList(ColorStateList.valueOf(loginActivity.getResources().getColor(R.color.white_color)));
            loginActivity.loginSwitch.setTrackResource(R.drawable.track);
            loginActivity.sessionManager.saveKeepLogin(true);
        } else {
            loginActivity.loginSwitch.setThumbTintList(ColorStateList.valueOf(loginActivity.getResources().getColor(R.color.white_color)));
            loginActivity.loginSwitch.setTrackTintList(ColorStateList.valueOf(loginActivity.getResources().getColor(R.color.grey_color_D3D3D3)));
            loginActivity.sessionManager.saveKeepLogin(false);
        }
    }
}
