/*
 * Hosts the signup screen: a SignupViewModel holds the form and validates it, then calls back here
 * to sign up, switch to login, start Facebook login or pick a birth date or gender. Picks from the
 * date dialog and the gender list are written back into the view model's observables, and
 * signUpWithEmail receives the email, password, mapped gender and parsed date. The activity
 * registers itself as the login manager's listener, so onAuthenticationSuccessful opens the home
 * screen and finishes signup.
 */
package com.jalsafen.scratchandwin.aphone.authentication.signup;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.authentication.DatePickerFragment;
import com.jalsafen.scratchandwin.aphone.authentication.FacebookAuthenticationManager;
import com.jalsafen.scratchandwin.aphone.authentication.LoginSignupManager;
import com.jalsafen.scratchandwin.aphone.authentication.login.LoginActivity;
import com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBinding;
import com.jalsafen.scratchandwin.aphone.events.EventTrackingManager;
import com.jalsafen.scratchandwin.aphone.events.TrackingEvents;
import com.jalsafen.scratchandwin.aphone.homescreen.HomeActivity;
import com.jalsafen.scratchandwin.aphone.utility.AppUtility;
import com.jalsafen.scratchandwin.aphone.widgets.SNWToolBar;
import com.jalsafen.util.PerkLogger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SignupActivity extends AppCompatActivity implements ISignupNavigator,
    LoginSignupManager.ILoginSignupManager {

  private static final String LOG_TAG = "SignupActivity";
  private SignupViewModel mViewHandler;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivitySignupBinding dataBinding = DataBindingUtil
        .setContentView(this, R.layout.activity_signup);
    mViewHandler = new SignupViewModel();
    mViewHandler.setNavigator(this);
    dataBinding.setViewHandler(mViewHandler);
    SNWToolBar actionBar = (SNWToolBar) findViewById(R.id.tool_bar);
    setSupportActionBar(actionBar);
    actionBar.setActionBarBinding(dataBinding.actionBar);
    actionBar.setToolbarTitle(getString(R.string.sign_up_free));
    actionBar.setToolbarMode(SNWToolBar.ToolbarMode.TITLE);
    final ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.setHomeButtonEnabled(true);
      supportActionBar.setDisplayHomeAsUpEnabled(true);
      supportActionBar.setDisplayShowTitleEnabled(false);
    }
    EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.SIGN_UP);
    // Lets links in the terms text respond to taps instead of showing as plain text.
    dataBinding.idSignupTermsText.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override
  public boolean navigateUpTo(Intent upIntent) {
    upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(upIntent);
    finish();
    return true;
  }

  @Override
  public void onBackPressed() {
    navigateUpTo(getSupportParentActivityIntent());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Unlike the login screen, this also checks that a callback manager exists before forwarding.
    if (resultCode == RESULT_OK
        && FacebookAuthenticationManager.INSTANCE.getCallbackManager() != null) {
      FacebookAuthenticationManager.INSTANCE.getCallbackManager()
          .onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onSignupClick() {
    Date date = null;
    // The pattern reads a two-digit day, an abbreviated month name and a four-digit year separated
    // by hyphens; Locale.US keeps the month names in English whatever the device language.
    DateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
    try {
      date = format.parse(mViewHandler.mDoBText.get());
    } catch (ParseException e) {
      // A parse failure is only logged; date stays null and is still passed on to signUpWithEmail.
      PerkLogger.e(LOG_TAG, "ParseException ", e);
    }
    LoginSignupManager.INSTANCE.signUpWithEmail(this, mViewHandler.mEmail.get(),
        mViewHandler.mPassword.get(), mViewHandler.getGender(), date, this);
  }

  @Override
  public void onFacebookLoginClick() {
    FacebookAuthenticationManager.INSTANCE.authenticateWithFacebook(this, this);
  }

  @Override
  public void onCallLoginClick() {
    startActivity(new Intent(this, LoginActivity.class));
    // Finishing here swaps signup for login rather than stacking the two screens.
    finish();
  }

  @Override
  public void onDobClick() {
    Bundle bundle = new Bundle();
    // The current text, which may be null, goes to the picker under the "dobstring" key.
    bundle.putString("dobstring", mViewHandler.mDoBText.get());
    final DatePickerFragment newFragment = new DatePickerFragment();
    newFragment.setArguments(bundle);
    // The listener is attached before the dialog is shown, and every change to the picker's text
    // is copied into the view model's date-of-birth text.
    newFragment.mDoBText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable observable, int i) {
        mViewHandler.mDoBText.set(newFragment.mDoBText.get());
      }
    });
    newFragment.show(getSupportFragmentManager(), "DatePicker");
  }

  @Override
  public void onGenderClick() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);

    // The index picks from the same gender array resource the list shows; the chosen string must
    // be exactly "Male" or "Female" for getGender to map it, otherwise the gender becomes UNKNOWN.
    builder.setItems(R.array.gender, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        // The 'which' argument contains the index position
        // of the selected item
        mViewHandler.mGenderText.set(getResources().getStringArray(R.array.gender)[which]);
      }
    });
    AlertDialog genderAlertDialog = builder.create();
    AppUtility.showAlertDialog(genderAlertDialog);
  }

  @Override
  public void onAuthenticationSuccessful() {
    Intent intent = new Intent(this, HomeActivity.class);
    // Same as login: an existing home screen is reused and signup is removed from the stack.
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    startActivity(intent);
    finish();
  }
}
