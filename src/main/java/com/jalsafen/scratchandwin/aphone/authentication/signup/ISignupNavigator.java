/*
 * Signup callbacks; the date-of-birth and gender picks that SignupViewModel calls come from the
 * extended IAuthenticationNavigator.
 */
package com.jalsafen.scratchandwin.aphone.authentication.signup;

import com.jalsafen.scratchandwin.aphone.authentication.IAuthenticationNavigator;

/**
 * Navigation callbacks for the signup screen.
 */
interface ISignupNavigator extends IAuthenticationNavigator {

  void onSignupClick();

  void onFacebookLoginClick();

  void onCallLoginClick();

}
