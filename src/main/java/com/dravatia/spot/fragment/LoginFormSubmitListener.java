/*
 * Login button handler that hides the soft keyboard first and then asks the login form fragment to
 * submit.
 */
package com.dravatia.spot.fragment;

import android.view.View;

class LoginFormSubmitListener
        implements View.OnClickListener {

    final LoginFormFragment form;

    LoginFormSubmitListener(LoginFormFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        this.form.hideKeyboard();
        this.form.submitLogin();
    }
}
