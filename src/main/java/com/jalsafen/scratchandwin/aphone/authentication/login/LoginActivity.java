/*
 * Hosts the email login screen: it builds a LoginViewModel, binds it to the layout and registers
 * itself as the view model's navigator, so input is validated there before this activity acts.
 * Email and Facebook login both hand this activity to the login manager as its listener, and
 * onAuthenticationSuccessful then opens the home screen. Moving to signup, going up or pressing
 * back finishes this screen, so it is not left in the back stack.
 */
package com.jalsafen.scratchandwin.aphone.authentication.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.jalsafen.scratchandwin.aphone.PerkWebviewActivity;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.authentication.FacebookAuthenticationManager;
import com.jalsafen.scratchandwin.aphone.authentication.LoginSignupManager;
import com.jalsafen.scratchandwin.aphone.authentication.signup.SignupActivity;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityLoginBinding;
import com.jalsafen.scratchandwin.aphone.events.EventTrackingManager;
import com.jalsafen.scratchandwin.aphone.events.TrackingEvents;
import com.jalsafen.scratchandwin.aphone.homescreen.HomeActivity;
import com.jalsafen.scratchandwin.aphone.widgets.SNWToolBar;
import com.jalsafen.webview.PerkPageType;

public class LoginActivity extends AppCompatActivity implements ILoginNavigator,
    LoginSignupManager.ILoginSignupManager {

  private LoginViewModel mViewHandler;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityLoginBinding dataBinding = DataBindingUtil
        .setContentView(this, R.layout.activity_login);
    // The navigator is set before the binding receives the view model, so any click from the
    // layout already finds a navigator in place.
    mViewHandler = new LoginViewModel();
    mViewHandler.setNavigator(this);
    dataBinding.setViewHandler(mViewHandler);
    SNWToolBar actionBar = (SNWToolBar) findViewById(R.id.tool_bar);
    setSupportActionBar(actionBar);
    actionBar.setActionBarBinding(dataBinding.actionBar);
    actionBar.setToolbarTitle(getString(R.string.log_in));
    actionBar.setToolbarMode(SNWToolBar.ToolbarMode.TITLE);
    final ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.setHomeButtonEnabled(true);
      supportActionBar.setDisplayHomeAsUpEnabled(true);
      // The toolbar draws its own title through setToolbarTitle, so the action bar's default title
      // is turned off to avoid showing it twice.
      supportActionBar.setDisplayShowTitleEnabled(false);
    }
    EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.LOGIN);
  }

  /**
   * Starts the parent with CLEAR_TOP and finishes this screen, so activities
   * above the parent are removed instead of stacking a second copy.
   */
  @Override
  public boolean navigateUpTo(Intent upIntent) {
    upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(upIntent);
    finish();
    return true;
  }

  @Override
  public void onBackPressed() {
    // Back goes through the same CLEAR_TOP path as the up button instead of the default back
    // behaviour.
    navigateUpTo(getSupportParentActivityIntent());
  }

  @Override
  public void onFacebookLoginClick() {
    FacebookAuthenticationManager.INSTANCE.authenticateWithFacebook(this, this);
  }

  @Override
  public void onCallSignupClick() {
    startActivity(new Intent(this, SignupActivity.class));
    finish();
  }

  @Override
  public void onLoginClick() {
    // Reads the current field values at call time; the view model only calls this after both
    // values have passed validation.
    LoginSignupManager.INSTANCE.loginWithEmail(this, mViewHandler.mEmail.get(),
        mViewHandler.mPassword.get(), this);
  }

  @Override
  public void onForgotPasswordClick() {
    Intent intent = new Intent(this, PerkWebviewActivity.class);
    intent.putExtra("title", getString(R.string.forgot_password));
    intent.putExtra("perk_page_type", PerkPageType.FORGOT_PASSWORD);
    // This screen is not finished, so returning from the web page lands back on login.
    startActivity(intent);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only successful results are forwarded to the Facebook callback manager; cancelled or failed
    // results stop here.
    if (resultCode == RESULT_OK) {
      FacebookAuthenticationManager.INSTANCE.getCallbackManager()
          .onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onAuthenticationSuccessful() {
    Intent intent = new Intent(this, HomeActivity.class);
    // REORDER_TO_FRONT brings an existing home screen to the front rather than stacking another
    // one, and finish removes login from the stack.
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    startActivity(intent);
    finish();
  }
}
