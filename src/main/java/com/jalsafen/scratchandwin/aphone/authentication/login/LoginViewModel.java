/*
 * Holds the login form state as observables that the layout binds to, and turns clicks, text edits
 * and the keyboard's done action into navigator calls. Submitting validates email and password
 * first; a failure colours the bad field red and shows an error, and a later edit of a red field
 * turns it black and hides the error again. The login button is enabled only while both fields are
 * non-empty.
 */
package com.jalsafen.scratchandwin.aphone.authentication.login;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalsafen.scratchandwin.aphone.authentication.UserInfoValidator;

public class LoginViewModel {

  private static final int RED = Color.parseColor("#EC415A");
  private static final int BLACK = Color.parseColor("#39393d");
  /**
   * Null until setNavigator runs; every forwarding call checks it and drops the event while it is
   * unset.
   */
  private ILoginNavigator mNavigator;
  public final ObservableField<String> mEmail = new ObservableField<>();
  public final ObservableField<String> mPassword = new ObservableField<>();
  public final ObservableBoolean mEnableLoginButton = new ObservableBoolean(false);
  public final ObservableBoolean mVisibleErrorText = new ObservableBoolean(false);
  public final ObservableField<String> mErrorMessage = new ObservableField<>("Error");
  public final ObservableInt mPasswordTextColor = new ObservableInt(BLACK);
  public final ObservableInt mEmailTextColor = new ObservableInt(BLACK);

  void setNavigator(ILoginNavigator navigator) {
    mNavigator = navigator;
  }

  public void handleLoginClick(View view) {
    manageLogin();
  }

  public void handleFacebookLoginClick(View view) {
    if (mNavigator != null) {
      mNavigator.onFacebookLoginClick();
    }
  }

  public void handleForgotPasswordClick(View view) {
    if (mNavigator != null) {
      mNavigator.onForgotPasswordClick();
    }
  }

  public void handleSignupClick(View view) {
    if (mNavigator != null) {
      mNavigator.onCallSignupClick();
    }
  }

  public void handleEmailTextChanged(Editable editable) {
    if (mEmailTextColor.get() == RED) {
      mEmailTextColor.set(BLACK);
      updateErrorUI(false);
    }
    // Example: after a failed submit with both fields red, editing the email turns only it black
    // and hides the error, while the password stays red until it is edited too.
    enableLoginButtonIfNeeded();
  }

  public void handlePasswordTextChanged(Editable editable) {
    if (mPasswordTextColor.get() == RED) {
      mPasswordTextColor.set(BLACK);
      updateErrorUI(false);
    }
    enableLoginButtonIfNeeded();
  }

  public boolean handleEditorAction(TextView textView, int id, KeyEvent keyEvent) {

    switch (id) {
      case  EditorInfo.IME_ACTION_DONE:
        // Done on the keyboard submits through the same validation as the button, even while the
        // button is disabled.
        manageLogin();
        break;
      default:
    }
    // Returning false leaves the action unconsumed, so the keyboard's default handling of done
    // still runs.
    return false;
  }

  private void manageLogin() {
    if (!UserInfoValidator.isValidEmail(mEmail.get()) || !UserInfoValidator
        .isValidPassword(mPassword.get())) {
      // Example: a valid email with a password that fails validation reaches the final branch,
      // giving "Invalid password length" with only the password red.
      if (!UserInfoValidator.isValidEmail(mEmail.get()) &&
          !UserInfoValidator.isValidPassword(mPassword.get())) {
        mErrorMessage.set("Invalid email and/or password length");
        mPasswordTextColor.set(RED);
        mEmailTextColor.set(RED);
      } else if (!UserInfoValidator.isValidEmail(mEmail.get())) {
        mErrorMessage.set("Invalid email");
        mPasswordTextColor.set(BLACK);
        mEmailTextColor.set(RED);
      } else {
        mErrorMessage.set("Invalid password length");
        mPasswordTextColor.set(RED);
        mEmailTextColor.set(BLACK);
      }
      updateErrorUI(true);
    } else {
      updateErrorUI(false);
      if (mNavigator != null) {
        mNavigator.onLoginClick();
      }
    }
  }

  private void enableLoginButtonIfNeeded() {
    // TextUtils.isEmpty treats null and "" alike, so fields never typed into keep the button off.
    mEnableLoginButton.set(!TextUtils.isEmpty(mEmail.get()) && !TextUtils.isEmpty(mPassword.get()));
  }

  private void updateErrorUI(boolean visible) {
    if (visible) {
      mVisibleErrorText.set(true);
    } else {
      mVisibleErrorText.set(false);
    }
  }
}
