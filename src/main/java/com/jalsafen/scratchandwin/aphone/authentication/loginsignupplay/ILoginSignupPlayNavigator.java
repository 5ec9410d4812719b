package com.jalsafen.scratchandwin.aphone.authentication.loginsignupplay;

/**
 * Navigation callbacks for the login/signup/play screen.
 */

interface ILoginSignupPlayNavigator {

  /**
   * Each callback runs only when the view model holds a non-null navigator.
   */
  void onLoginClick();

  void onSignupClick();

  void onPlayNowClick();

}
