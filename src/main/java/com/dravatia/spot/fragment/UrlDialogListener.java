/*
 * Dialog button handler that switches the server endpoint: it clears the login form's username and
 * password, saves the typed address, and shows a toast.
 */
package com.dravatia.spot.fragment;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.dravatia.spot.R;
import com.dravatia.spot.TraceApplication;

class UrlDialogListener implements android.content.DialogInterface.OnClickListener {

	final LoginFormFragment form;
	final EditText urlInput;

	UrlDialogListener(LoginFormFragment form, EditText urlInput) {
		this.form = form;
		this.urlInput = urlInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		this.form.usernameField.setText("");
		this.form.passwordField.setText("");

		String url = String.valueOf(urlInput.getText());
		// Empty input keeps the existing endpoint, yet the fields are still cleared and the toast
		// still shows.
		if (!url.equalsIgnoreCase(""))
			TraceApplication.getInstance().setEndpoint(url);
		Toast.makeText(this.form.getActivity(), this.form.getResources().getString(R.string.url_message) , Toast.LENGTH_LONG).show();
	}
}
