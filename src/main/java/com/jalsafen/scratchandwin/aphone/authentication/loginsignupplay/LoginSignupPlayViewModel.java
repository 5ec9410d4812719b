/*
 * Forwards the three button clicks bound from the layout to the navigator, dropping a click
 * whenever no navigator has been set.
 */
package com.jalsafen.scratchandwin.aphone.authentication.loginsignupplay;

import android.support.annotation.Nullable;
import android.view.View;

/**
 * The view model for login/signup/play activity screen.
 */

public class LoginSignupPlayViewModel {

  @Nullable
  private ILoginSignupPlayNavigator mNavigator;

  /**
   * Passing null detaches the screen, so later clicks are ignored.
   */
  void setNavigator(@Nullable ILoginSignupPlayNavigator mNavigator) {
    this.mNavigator = mNavigator;
  }

  public void handleLoginClick(View view) {
    if (mNavigator != null) {
      mNavigator.onLoginClick();
    }
  }

  public void handleSignupClick(View view) {
    if (mNavigator != null) {
      mNavigator.onSignupClick();
    }
  }

  public void handlePlayNowClick(View view) {
    if (mNavigator != null) {
      mNavigator.onPlayNowClick();
    }
  }


}
