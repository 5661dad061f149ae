/*
 * Runs the login screen: onCreate wires the embedded login form fragment, the about button and the
 * focus and keyboard callbacks, then turns on keep-login in the session manager. Submitting from
 * the password field hides the keyboard and asks the form to log in; when the form reports
 * success, the activity opens MainActivity with a slide animation and finishes itself. The about
 * screen is added as a fragment over mainView on the back stack, which Back pops before it would
 * move the task to the background.
 */
package com.dravatia.spot.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.dravatia.spot.R;
import com.dravatia.spot.database.User;
import com.dravatia.spot.fragment.AboutFragment;
import com.dravatia.spot.fragment.LoginFormFragment;
import com.dravatia.spot.helpers.SessionManager;
import com.dravatia.spot.view.SuperEditText;

public class LoginActivity extends BaseActivity implements LoginFormFragment.LoginListener, View.OnClickListener, View.OnFocusChangeListener, SuperEditText.KeyboardCloseListener
{
  RelativeLayout aboutButtonLayout;
  Switch loginSwitch;
  SessionManager sessionManager;
  
  View mainView;
  
  private boolean loginInProgress = false;
  LoginFormFragment loginFormFragment;
  
  private void showAboutFragment()
  {
  	AboutFragment fragment = new AboutFragment();
  	
  	FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
  	// The four animations are enter, exit, pop-enter and pop-exit, so the about fragment slides in
  	// from the bottom and slides back down when popped.
  	transaction.setCustomAnimations(R.anim.transition_bottom_to_main, R.anim.transition_main_to_bottom, R.anim.transition_bottom_to_main, R.anim.transition_main_to_bottom);
  	transaction.add(R.id.mainView, fragment);
  	// Adding to the back stack lets Back remove the about fragment; without it the back-stack
  	// count stays zero and Back would background the app with the fragment still shown.
  	transaction.addToBackStack(null);
  	transaction.commit();
  }
  
  private void hideKeyboard()
  {
  	// Moving focus to mainView first takes it off the text fields before the soft keyboard is
  	// hidden through the window token.
  	mainView.requestFocus();
  	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mainView.getWindowToken(), 0);
  }
  
  private void initSession()
  {
    sessionManager = SessionManager.getInstance();
    sessionManager.saveKeepLogin(true);
  }
  
  @Override
  public void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    
    aboutButtonLayout = (RelativeLayout) findViewById(R.id.aboutButton);
    loginSwitch = (Switch) findViewById(R.id.switchLogin);
    // The form fragment must already be declared in the layout at R.id.loginForm, because its
    // fields are used directly below.
    loginFormFragment = (LoginFormFragment) getSupportFragmentManager().findFragmentById(R.id.loginForm);
    loginFormFragment.setLoginListener(this);
    mainView = findViewById(R.id.mainView);
    
    mainView.requestFocus();
    aboutButtonLayout.setOnClickListener(this);
    mainView.setOnFocusChangeListener(this);
    loginFormFragment.usernameField.setOnFocusChangeListener(this);
    loginFormFragment.usernameField.setOnKeyboardCloseListener(this);
    loginFormFragment.passwordField.setOnFocusChangeListener(this);
    loginFormFragment.passwordField.setOnKeyboardCloseListener(this);
    
    initSession();
    
    loginSwitch.setOnCheckedChangeListener(new LoginSwitchListener(this));
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    
  }

  @Override
  public void onLoggedIn(LoginFormFragment form, User user)
  {
  	Intent intent = new Intent(this, MainActivity.class);
    startActivity(intent);
    overridePendingTransition(R.anim.transition_main_to_left, R.anim.transition_right_to_main);
    // finish removes the login screen, so Back from MainActivity does not return to it.
    finish();
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
  }

  @Override
  public boolean onActionSubmit(SuperEditText v)
  {
  	// Submitting from the password field starts the login
  	if(v == loginFormFragment.passwordField)
  	{
  	  hideKeyboard();
      loginFormFragment.submitLogin();
      return true;
  	}
  	
    return false;
  }

  @Override
  public boolean onKeyboardDismiss(SuperEditText v)
  {
    return false;
  }
  
  @Override
  public void onBackPressed()
  {
  	// With no fragment on the back stack, send the task to the background instead of closing
  	if(getSupportFragmentManager().getBackStackEntryCount() == 0)
  		moveTaskToBack(true);
  	else
  		super.onBackPressed();    
  }

  @Override
  public void onClick(View view)
  {
  	int viewId = view.getId();
  	
  	switch(viewId)
  	{
  		case R.id.aboutButton :
  			showAboutFragment();
  			break;
  	}  
  }  
}
