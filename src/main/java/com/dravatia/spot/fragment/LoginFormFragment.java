/*
 * Runs the login form. submitLogin checks the two fields and handles a few reserved
 * username/password pairs that switch the API endpoint locally. Otherwise it starts an
 * asynchronous authenticate call with this fragment as the callback and keeps the returned request
 * code, so onResult acts only on the matching response. handleLoginResult then parses the user,
 * stores it with the typed password, opens the session and tells the LoginListener; a failure ends
 * in an alert or a log line. onCreateView must run first, because it sets the field references the
 * other methods use.
 */
package com.dravatia.spot.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.spot.ApiResponse;
import app.spot.ResponseCallback;
import app.spot.SpotApi;

import com.dravatia.spot.R;
import com.dravatia.spot.TraceApplication;
import com.dravatia.spot.database.User;
import com.dravatia.spot.helpers.AlertDialogs;
import com.dravatia.spot.helpers.ProgressHelper;
import com.dravatia.spot.helpers.SessionManager;
import com.dravatia.spot.parser.UserParser;
import com.dravatia.spot.view.SuperEditText;

public class LoginFormFragment extends Fragment implements ResponseCallback {

	public SuperEditText usernameField;
	public SuperEditText passwordField;
	public Button loginButton;
	
	TextView accountLabel;
	LoginFormFragment.LoginListener loginListener;
	
	/**
	 * Stays -1 until a request has been sent. onResult compares each incoming code with this
	 * value, so responses to older or other requests are ignored.
	 */
	int pendingRequestCode = -1;
	
	void hideKeyboard() {

		FragmentActivity activity = this.getActivity();

		// Needs an attached activity and a created view, since both getActivity() and getView()
		// are dereferenced.
		InputMethodManager imm =(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);  
	}
	
	private boolean isFormFilled() {
		
		String un = this.usernameField.getText().toString();
		String pw = this.passwordField.getText().toString();
		
		// Only empty text fails, so a field holding only spaces counts as filled.
		return un.length() > 0 && pw.length() > 0;
	}
	
	private void handleLoginResult(ApiResponse response) {

		User user = null;

		// The user is parsed only when a JSON body exists and no error is flagged. Otherwise user
		// stays null and the branches below choose the alert.
		if (response.getJson() != null && response.hasError() == false) {

			user = UserParser.parseUser(response.parseResponseJson());
		}

		// Closes the progress opened in submitLogin before any alert or listener call below.
		ProgressHelper.dismiss();

		if (user != null) {

			// The password is taken from the field as it reads when the response arrives, not as
			// it read at submission.
			user.setPassword(this.getPassword());

			// A user that already has a primary key is updated in place, and a new one is
			// inserted.
			boolean saved = user.hasPk() ? user.update() : user.save();

			if (saved) {
				SessionManager.getInstance().login(user);

				if (loginListener != null) {
					loginListener.onLoggedIn(this, user);
				}
			}
			else {

				Log.e("LoginFormFragment", "User Would not Save");
			}
		}
		else if (response.hasError()) {
			AlertDialogs.showAlertFromInfo(this.getActivity(), response.getError());
		}
		else {
			// Reached when there is no error but no user either, for example a missing JSON body
			// or a parse that yields null.
			AlertDialogs.showAlertFromResources(this.getActivity(), R.string.incomplete_login_title, R.string.incomplete_login_message, R.string.ok);
		}
	}

	private void showApiUrlDialog() {

		final EditText et = new EditText(this.getActivity());
		et.setText("https://apitest.tracker.example/tracker-main-web/consumer/rest-api/2.0/");

		AlertDialog.Builder b = new AlertDialog.Builder(this.getActivity());
		b.setMessage("Enter the API URL").setView(et).setPositiveButton("Add", new UrlDialogListener(this, et)).setNegativeButton("Cancel", null).create().show();
	}

	public String getPassword() {
		return this.passwordField.getText().toString();
	}

	public void submitLogin() {
		
		if (this.isFormFilled() == false) {
			
			AlertDialogs.showAlertFromResources(this.getActivity(), R.string.login_invalid_form_title, R.string.login_invalid_form_message, R.string.ok);
		}
		else {

			// Each reserved pair is compared ignoring case on both username and password. A match
			// changes the stored endpoint and clears both fields instead of logging in.
			if (this.getUsername().equalsIgnoreCase("test") && this.getPassword().equalsIgnoreCase("test")) {

				TraceApplication.getInstance().setEndpoint("https://apitest.tracker.example/tracker-main-web/consumer/rest-api/2.0/");
				Toast.makeText(this.getActivity(), "API is now TEST", Toast.LENGTH_LONG).show();

				this.usernameField.setText("");
				this.passwordField.setText("");
			}
			else if (this.getUsername().equalsIgnoreCase("production") && this.getPassword().equalsIgnoreCase("production")) {

				TraceApplication.getInstance().setEndpoint("https://api.tracker.example/tracker-main-web/consumer/rest-api/2.0/");
				Toast.makeText(this.getActivity(), "API is now PRODUCTION", Toast.LENGTH_LONG).show();

				this.usernameField.setText("");
				this.passwordField.setText("");
			}
			else if (this.getUsername().equalsIgnoreCase("testurl") && this.getPassword().equalsIgnoreCase("testurl")) {

				// Opens a dialog prefilled with the test endpoint, and UrlDialogListener handles
				// its Add button.
				this.showApiUrlDialog();
			}
			else {

				ProgressHelper.showProgress(this.getActivity(), R.string.login_process);
				// Uses the endpoint last stored in TraceApplication, so an earlier reserved pair
				// decides where this request goes.
				this.pendingRequestCode = SpotApi.authenticate(this.usernameField.getText().toString(),
						this.passwordField.getText().toString(), TraceApplication.getInstance().getEndpoint(), this);
			}
		}
	}

	public String getUsername() {
		return this.usernameField.getText().toString();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        View v = inflater.inflate(R.layout.activity_login_screen, container, false);
               
        this.usernameField      = (SuperEditText)v.findViewById(R.id.edittext_username);
        this.passwordField      = (SuperEditText)v.findViewById(R.id.edittext_password);
        this.loginButton        = (Button)v.findViewById(R.id.loginButton);
        this.accountLabel       = (TextView)v.findViewById(R.id.spotAccountText);
        
        this.loginButton.setOnClickListener(new LoginFormSubmitListener(this));
        this.accountLabel.setOnClickListener(new ActivationLinkListener(this));
       
        return v;
    }

	@Override
	public void onResult(ApiResponse response, int requestCode) {

		if (requestCode == this.pendingRequestCode) {
		
			this.handleLoginResult(response);
		}
	}
	
	public interface LoginListener {
		
		void onLoggedIn(LoginFormFragment fragment, User user);
	}

	public void setLoginListener(LoginFormFragment.LoginListener listener) {
		this.loginListener = listener;
	}
}
