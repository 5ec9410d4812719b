/*
 * Shows the entry screen offering login, signup or play, binding a LoginSignupPlayViewModel whose
 * clicks come back here through the navigator interface. Login and signup open their screen and
 * finish this one, so it is not kept beneath them.
 */
package com.jalsafen.scratchandwin.aphone.authentication.loginsignupplay;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.authentication.login.LoginActivity;
import com.jalsafen.scratchandwin.aphone.authentication.signup.SignupActivity;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityLoginSignupPlayBinding;
import com.jalsafen.scratchandwin.aphone.events.EventTrackingManager;
import com.jalsafen.scratchandwin.aphone.events.TrackingEvents;

public class LoginSignupPlayActivity extends AppCompatActivity implements ILoginSignupPlayNavigator {

  @NonNull
  private final LoginSignupPlayViewModel mViewHandler = new LoginSignupPlayViewModel();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityLoginSignupPlayBinding dataBinding = DataBindingUtil
        .setContentView(this, (R.layout.activity_login_signup_play));
    dataBinding.setViewHandler(mViewHandler);
    // Setting the navigator after binding still works because clicks only arrive once the layout
    // is shown; until then the view model ignores clicks with no navigator.
    mViewHandler.setNavigator(this);
    EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.LOGIN_OR_SIGN_UP);
  }

  @Override
  public void onLoginClick() {
    startActivity(new Intent(this, LoginActivity.class));
    finish();
  }

  @Override
  public void onSignupClick() {
    startActivity(new Intent(this, SignupActivity.class));
    finish();
  }

  @Override
  public void onPlayNowClick() {

  }

}
