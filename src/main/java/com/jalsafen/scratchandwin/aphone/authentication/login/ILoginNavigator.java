package com.jalsafen.scratchandwin.aphone.authentication.login;

/**
 * Navigation callbacks for the login screen.
 */
interface ILoginNavigator {

  /**
   * Invoked only after the view model has a navigator set; each callback starts a screen or auth
   * flow.
   */
  void onFacebookLoginClick();

  void onCallSignupClick();

  void onLoginClick();

  void onForgotPasswordClick();

}
