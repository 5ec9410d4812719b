/*
 * Keeps the signup form as bound observables and gates submission: the signup button is enabled
 * only when email, password, date of birth and gender are all non-empty, and a click validates
 * email and password before asking the navigator to sign up. Invalid input colours the failing
 * field red and shows a message, which an edit to that field clears. The Facebook, login, date and
 * gender handlers only forward to the navigator, and getGender maps the chosen text to a Gender
 * value.
 */
package com.jalsafen.scratchandwin.aphone.authentication.signup;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.jalsafen.request.model.Gender;
import com.jalsafen.scratchandwin.aphone.authentication.UserInfoValidator;

public class SignupViewModel {

  /**
   * These colours are boxed Integers; comparing them with the int from the observables unboxes
   * them, so == compares values.
   */
  private static final Integer RED = Color.parseColor("#EC415A");
  private static final Integer BLACK = Color.parseColor("#39393d");
  private ISignupNavigator mNavigator;
  public final ObservableField<String> mEmail = new ObservableField<>();
  public final ObservableField<String> mPassword = new ObservableField<>();
  public final ObservableBoolean mEnableSignupButton = new ObservableBoolean(false);
  public final ObservableBoolean mVisibleErrorText = new ObservableBoolean(false);
  public final ObservableField<String> mErrorMessage = new ObservableField<>("");
  public final ObservableField<String> mDoBText = new ObservableField<>();
  public final ObservableField<String> mGenderText = new ObservableField<>();
  public final ObservableInt mPasswordTextColor = new ObservableInt(BLACK);
  public final ObservableInt mEmailTextColor = new ObservableInt(BLACK);

  void setNavigator(ISignupNavigator navigator) {
    mNavigator = navigator;
  }

  public void handleSignupClick(View view) {
    // The error is cleared and hidden before validating, so a successful submit leaves no earlier
    // message showing.
    mErrorMessage.set("");
    updateErrorUI(false);
    if (!UserInfoValidator.isValidEmail(mEmail.get()) || !UserInfoValidator
        .isValidPassword(mPassword.get())) {
      // Example: an email that fails validation with a valid password takes the middle branch,
      // giving "Invalid email" with the email red and the password black.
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
      // Only email and password are checked here; date and gender are required only through the
      // button's enablement.
      if (mNavigator != null) {
        mNavigator.onSignupClick();
      }
    }
  }

  public void handleFacebookSignupClick(View view) {
    if (mNavigator != null) {
      mNavigator.onFacebookLoginClick();
    }
  }

  public void handleLoginClick(View view) {
    if (mNavigator != null) {
      mNavigator.onCallLoginClick();
    }
  }

  public void handleDobClick(View view) {
    if (mNavigator != null) {
      mNavigator.onDobClick();
    }
  }

  public void handleGenderClick(View view) {
    if (mNavigator != null) {
      mNavigator.onGenderClick();
    }
  }

  public void handleEmailTextChanged(Editable editable) {
    if (mEmailTextColor.get() == RED) {
      mEmailTextColor.set(BLACK);
      updateErrorUI(false);
    }
    enableSignupButtonIfNeeded();
  }

  public void handlePasswordTextChanged(Editable editable) {
    if (mPasswordTextColor.get() == RED) {
      mPasswordTextColor.set(BLACK);
      updateErrorUI(false);
    }
    enableSignupButtonIfNeeded();
  }

  /**
   * Date and gender edits never mark errors, so they only recompute whether the button is enabled.
   */
  public void handleDoBTextChanged(Editable editable) {
    enableSignupButtonIfNeeded();
  }

  public void handleGenderChanged(Editable editable) {
    enableSignupButtonIfNeeded();
  }

  Gender getGender() {
    // Matching is exact and case-sensitive, so null, "male" or any other text yields UNKNOWN.
    if (TextUtils.equals(mGenderText.get(), "Male")) {
      return Gender.MALE;
    }
    if (TextUtils.equals(mGenderText.get(), "Female")) {
      return Gender.FEMALE;
    }
    return Gender.UNKNOWN;
  }

  private void enableSignupButtonIfNeeded() {
    mEnableSignupButton
        .set(!TextUtils.isEmpty(mEmail.get()) && !TextUtils.isEmpty(mPassword.get()) &&
            !TextUtils.isEmpty(mDoBText.get()) && !TextUtils.isEmpty(mGenderText.get()));
  }

  private void updateErrorUI(boolean visible) {
    if (visible) {
      mVisibleErrorText.set(true);
    } else {
      mVisibleErrorText.set(false);
    }
  }
}
