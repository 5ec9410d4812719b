/*
 * Validates the login and sign-up forms, authenticates by email, email sign-up or Facebook, and
 * saves the returned token and profile fields into StringConstants and the shared preferences
 * editor. It then chains background tasks that end on the home screen. Each successful sign-in
 * starts getCurrency, whose onPreExecute either starts getBoards directly or marks a pending
 * referral unlock; in that case UnlockGame runs after the user info is stored and starts getBoards
 * itself. The tasks pass data through statics and preferences rather than return values: the
 * access token is committed before getCurrency starts and is read back from prefAccess_token, and
 * sessionParams carries referral data from getCurrency to UnlockGame. Logout runs the other way,
 * clearing preferences and boards and restarting at LoginActivity.
 */
package com.jalsafen.scratchandwin.aphone.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.onesignal.OneSignal;
import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.request.auth.AuthAPIRequestController;
import com.jalsafen.request.auth.AuthenticatedSession;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.homescreen.HomeActivity;
import com.jalsafen.scratchandwin.aphone.authentication.login.LoginActivity;
import com.jalsafen.util.PerkLogger;
import io.branch.referral.Branch;
import com.jalsafen.scratchandwin.aphone.activities.Main_Activity;
import com.jalsafen.scratchandwin.aphone.activities.SNWActivity;
import com.jalsafen.scratchandwin.aphone.constants.APIConstants;
import com.jalsafen.scratchandwin.aphone.constants.StringConstants;
import com.jalsafen.scratchandwin.aphone.models.GameBoardModel;
import com.jalsafen.scratchandwin.aphone.models.GrandPrizeModel;
import com.jalsafen.scratchandwin.aphone.register.AssignUserDevice;
import com.jalsafen.scratchandwin.aphone.webservices.WebService;
import com.jalsafen.scratchandwin.aphone.webservices.WebServiceResponse;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives email, sign-up and Facebook login, then loads the user's balance and the game boards, and
 * finally opens HomeActivity. Most state is static and shared: each new instance replaces
 * mContext, and all flows show and hide the one pdia.
 */
public class UserLoginLogout {
	/**
	 * Set by loginWithFacebook and read by facebookRegister, which clears it after firing the
	 * sign-up analytic. A Facebook sign-up therefore reports completion at most once, even if
	 * registration is retried on the same instance.
	 */
	private boolean mIsFacebookRegister;
	/**
	 * Static, so the latest constructed instance decides which activity every flow draws dialogs
	 * on, starts intents from and finishes. The static logoutUser also depends on a constructor
	 * call having set it first.
	 */
	public static SNWActivity mContext;
	/**
	 * The one progress dialog shared by every flow. Whichever flow shows first creates it lazily;
	 * later flows only change its message. It is hidden by getBoards on completion, by the failure
	 * handlers, or by handleResponseError.
	 */
	public static ProgressDialog pdia = null;
	/**
	 * The last values read from a form. emailLogin, register_device and emailSignUp take no
	 * parameters and read these instead, so a click handler must fill them first. getCurrency also
	 * falls back to _dialogEmail when choosing the stored email.
	 */
	public static String _dialogEmail, _dialogPassword;
	/**
	 * Created once when the class loads and shared by all instances; loginWithFacebook registers
	 * its callbacks on this manager.
	 */
	public static CallbackManager callbackManager = CallbackManager.Factory.create();
     /**
      * Holds the last parsed boards response; getBoards.onPostExecute replaces it on each run that
      * has a response body.
      */
     public JSONObject boards_json = null;
    Dialog m_LoginDialog;
    ProgressBar progress;
    /**
     * Referral parameters captured in getCurrency.onPreExecute and read later by
     * UnlockGame.doInBackground. UnlockGame is only started from getCurrency.onPostExecute, so
     * this field is always assigned before it is read.
     */
    JSONObject sessionParams;

    /**
     * Replacing the static context and clearing pdia means the next progress dialog is built on
     * this activity. A dialog still showing from an earlier instance is dropped here without being
     * dismissed.
     */
    public UserLoginLogout(SNWActivity context) {
		mContext = context;
		pdia = null;
	}

	/**
	 * Checks run in a fixed order: network, blank fields, password length, email format. Only when
	 * all pass does it authenticate. For example, a valid email with the password "12345" (5
	 * characters) stops at the length check and sends no request.
	 */
	public void loginButtonOnClick(EditText e_email, EditText e_password) {
		if (Utils.isNetworkAvailable()) {
			_dialogEmail = e_email.getText().toString();
			_dialogPassword = e_password.getText().toString();
			// Both emptiness tests are evaluated, and each blank field gets its own inline error,
			// so an empty email and an empty password are flagged together.
			if ((_dialogEmail.equals("") | _dialogPassword.equals(""))) {
				if(_dialogEmail.length() == 0){
					e_email.setError("Enter Email ID");
				}
				if(_dialogPassword.length() == 0){
					e_password.setError("Enter Password");
				}
			} else if (_dialogPassword.length() < 6) {
				// Wrapping the activity in Holo Light gives the alert that theme whatever the
				// activity's own theme is. The same wrapping is repeated for every alert in this
				// class.
				ContextThemeWrapper differentStyles = new ContextThemeWrapper(
						(Context) mContext, android.R.style.Theme_Holo_Light);
				LayoutInflater inflater = (LayoutInflater) differentStyles
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final AlertDialog alertDialog = new AlertDialog.Builder(
						differentStyles).create();
				alertDialog.setTitle("Invalid Input");
				alertDialog.setMessage("The Password is invalid");
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								alertDialog.dismiss();
							}
						});
				alertDialog.show();
			} else if (Utils.isEmailValid(_dialogEmail)) {
				// Both fields may own the keyboard, so it is hidden against each window token
				// before the blocking progress dialog appears.
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(e_email.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(e_password.getWindowToken(), 0);
                // The dialog cannot be cancelled, so it blocks input until getBoards dismisses it
                // on success or handleResponseError dismisses it on failure.
                showProgressDialog("Logging you in!");
                AuthAPIRequestController.INSTANCE.authenticateWithEmail(mContext, _dialogEmail,
                        _dialogPassword, new OnRequestFinishedListener<AuthenticatedSession>() {
                            @Override
                            public void onSuccess(@NonNull AuthenticatedSession authenticatedSession, @Nullable String message) {
                                // Only the access token comes from the session. prefUserId is
                                // written from whatever StringConstants._loginUserID holds at this
                                // moment; getCurrency later replaces both with the server's u_id.
                                StringConstants._loginAccessToken = authenticatedSession.getAccessToken();
                                Utils.editor.putString("prefEmailId", _dialogEmail);
                                Utils.editor.putString("prefUserId", StringConstants._loginUserID);
                                Utils.editor.putString("prefAccess_token", StringConstants._loginAccessToken);
                                Utils.editor.putString("gameMusicState", "ON");
                                // The commit must happen before getCurrency starts, because its
                                // onPreExecute reads prefAccess_token back from
                                // Utils.sharedPreferences and starts getBoards only when that
                                // value is non-empty.
                                Utils.editor.commit();
                                // Passing true also runs Utils.setvalueforPerkOS right after
                                // getCurrency is started.
                                callGetCurrencyAPIAfterLogin(true);
                            }

                            @Override
                            public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse<AuthenticatedSession> response) {
                                try {
                                    // A null response means there is no server message, so the
                                    // generic invalid_state text is shown instead.
                                    String msg = response != null
                                            ? response.getMessage() : mContext.getResources().getString(R.string.invalid_state);
                                    handleResponseError(errorType, msg);
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
			} else {
				// Reached when the email fails Utils.isEmailValid. No request is sent and the
				// alert is the only feedback.
				ContextThemeWrapper differentStyles = new ContextThemeWrapper(
						(Context) mContext, android.R.style.Theme_Holo_Light);
				LayoutInflater inflater = (LayoutInflater) differentStyles
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final AlertDialog alertDialog = new AlertDialog.Builder(
						differentStyles).create();
				alertDialog.setTitle("Invalid Input");
				alertDialog
						.setMessage("Please use a valid Email ID or Password for Log In!");
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								alertDialog.dismiss();
							}
						});
				alertDialog.show();
			}
		} else {
			// Offline, the fields are not read at all, so the static email and password keep their
			// previous values.
			Toast.makeText(mContext,
					"You don't have active data connection.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Follows the same validation order as loginButtonOnClick with sign-up wording, but delegates
	 * the request to emailSignUp.
	 */
	public void signupButtonOnClick(EditText s_email, EditText s_password) {
		if (Utils.isNetworkAvailable()) {
			_dialogEmail = s_email.getText().toString();
			_dialogPassword = s_password.getText().toString();
			if ((_dialogEmail.equals("") | _dialogPassword.equals(""))) {
				if(_dialogEmail.length() == 0){
					s_email.setError("Enter Email ID");
				}
				if(_dialogPassword.length() == 0){
					s_password.setError("Enter Password");
				}
			} else if (_dialogPassword.length() < 6) {
				ContextThemeWrapper differentStyles = new ContextThemeWrapper(
						(Context) mContext, android.R.style.Theme_Holo_Light);
				LayoutInflater inflater = (LayoutInflater) differentStyles
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final AlertDialog alertDialog = new AlertDialog.Builder(
						differentStyles).create();
				alertDialog.setTitle("Invalid Input");
				alertDialog
						.setMessage("The Password field must be at least 6 characters in length.");
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								alertDialog.dismiss();
							}
						});
				alertDialog.show();
			} else if (Utils.isEmailValid(_dialogEmail)) {
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(s_email.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(s_password.getWindowToken(), 0);
                // emailSignUp takes no arguments; it uses the email and password stored in the
                // statics a few lines above.
                emailSignUp();
            } else {
				ContextThemeWrapper differentStyles = new ContextThemeWrapper(
						(Context) mContext, android.R.style.Theme_Holo_Light);
				LayoutInflater inflater = (LayoutInflater) differentStyles
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final AlertDialog alertDialog = new AlertDialog.Builder(
						differentStyles).create();
				alertDialog.setTitle("Invalid Email ID");
				alertDialog.setMessage("Please use a valid Email ID!");
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								alertDialog.dismiss();
							}
						});
				alertDialog.show();
			}
		} else {
			Toast.makeText(mContext,
					"You don't have active data connection.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Posts a password-grant form straight to LOGIN_API instead of using the auth controller. On
	 * success it stores the full token set, including the refresh token and expiry, then starts
	 * getCurrency, setvalueforPerkOS and AssignUserDevice in that order.
	 */
	public void emailLogin() {
		RequestParams params = new RequestParams();
		params.put("grant_type", "password");
		params.put("client_id", "YOUR_CLIENT_ID");
		params.put("client_secret", "YOUR_CLIENT_SECRET");
		params.put(
				"username",
				URLEncoder
						.encode(UserLoginLogout._dialogEmail));
		params.put("password", UserLoginLogout._dialogPassword);
		params.put("device_type", "perk_aphone_scratchnwin");
		params.put("device_id", Utils.deviceId);
		params.put("type", "email");
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Device-Info", Utils.DEVICE_INFO);
        client.addHeader("User-Agent", Utils.DEVICE_UA);
        client.setUserAgent(Utils.DEVICE_UA);

        ContextThemeWrapper differentStyles = new ContextThemeWrapper((Context) mContext, android.R.style.Theme_Holo_Light);
        LayoutInflater inflater = (LayoutInflater) differentStyles.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // An existing dialog is reused, including one created by another flow, and only its
        // message and cancel settings are refreshed.
        if (pdia == null) {
            pdia = new ProgressDialog(differentStyles);
        }
        pdia.setMessage("Logging you in!");
        pdia.setCanceledOnTouchOutside(false);
        pdia.setCancelable(false);
        // Showing a dialog on an activity that is finishing fails with a window token error, so in
        // that case the dialog is skipped while the request still goes out.
        if (!mContext.isFinishing()) {
            pdia.show();
        }
		client.post(APIConstants.LOGIN_API, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// called before request is started
			}

			@Override
			public void onSuccess(String result) {
				// The body is parsed only if the device still reports a connection when the
				// callback runs; otherwise the response is dropped.
				if (Utils.isNetworkAvailable()) {
					try {
						JSONObject jObject = new JSONObject(result);
						// All four keys are read before anything is stored. If one is missing,
						// getString throws and StringConstants keeps its previous token values.
						String accessJson = jObject.getString("access_token");
						String userIDJson = jObject.getString("user_id");
						String refreshTokenJson = jObject.getString("refresh_token");
						String expiresIn = jObject.getString("expires_in");
						StringConstants._loginAccessToken = accessJson;
						StringConstants._loginUserID = userIDJson;
						StringConstants._refreshToken = refreshTokenJson;
						StringConstants._expires_in = expiresIn;
						Utils.editor.putString("prefEmailId",
								UserLoginLogout._dialogEmail);
						Utils.editor.putString("prefUserId",
								StringConstants._loginUserID);
						Utils.editor.putString("prefAccess_token",
								StringConstants._loginAccessToken);
						Utils.editor.putString("prefRefreshAccess_token",
								StringConstants._refreshToken);
						// Long.parseLong throws if expires_in is not a whole number; "3600" works,
						// "3600.0" does not. By then StringConstants has already been updated, but
						// these edits stay uncommitted and the tasks below do not start.
						Utils.editor.putLong("prefExpiresIn",
								Long.parseLong(expiresIn));
						// The expiry count and the wall-clock time it was received are stored
						// together in one commit.
						Utils.editor.putLong("prefSystemMillis",
								System.currentTimeMillis());
                        Utils.editor.putString("gameMusicState", "ON");
                        Utils.editor.commit();
                        // execute runs getCurrency.onPreExecute synchronously on this thread, so
                        // getBoards may already be queued before setvalueforPerkOS and
                        // AssignUserDevice start.
                        new getCurrency().execute();
                        Utils.setvalueforPerkOS();
                        new AssignUserDevice(mContext,
                                StringConstants._loginAccessToken)
                                .execute();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
				}
			}
			
			@Override
			public void onFailure(int statusCode, Throwable arg0, String arg1) {
				// A 401 bypasses body parsing. The raw body is wrapped with an empty third
				// argument and handed to Utils.forceLogout.
				if(statusCode == 401){
					WebServiceResponse response = new WebServiceResponse(arg1, statusCode, "");
					Utils.forceLogout(mContext, response);
				}else{
					try {
						// A failure body that is not JSON throws here and is handled by the
						// catch below.
						JSONObject jObject = new JSONObject(arg1);
						// The three message checks are independent ifs, not else-ifs. A body
						// matching more than one of them shows more than one alert.
						if (jObject.has("message")
								&& jObject.getString("message").equals(
										"Your account has been suspended!")) {
							ContextThemeWrapper differentStyles = new ContextThemeWrapper(
									(Context) mContext,
									android.R.style.Theme_Holo_Light);
							LayoutInflater inflater = (LayoutInflater) differentStyles
									.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							final AlertDialog alertDialog = new AlertDialog.Builder(
									differentStyles).create();
							alertDialog.setTitle("Account Suspended");
							alertDialog.setMessage("Your account has been suspended!");
							alertDialog.setButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											alertDialog.dismiss();
										}
									});
							// The progress dialog is hidden here because this path never reaches
							// getBoards, which is the step that normally dismisses it.
							if (pdia != null)
								if (pdia.isShowing()) {
									pdia.dismiss();
								}
							alertDialog.show();
						}
						if (jObject.has("message")
								&& jObject.getString("message").equals(
										"Trying to get property of non-object")) {
							ContextThemeWrapper differentStyles = new ContextThemeWrapper(
									(Context) mContext,
									android.R.style.Theme_Holo_Light);
							LayoutInflater inflater = (LayoutInflater) differentStyles
									.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							final AlertDialog alertDialog = new AlertDialog.Builder(
									differentStyles).create();
							alertDialog.setTitle("Not registered user!");
							alertDialog.setMessage("Entered Email-ID is not registered with us, please try signning up with Perk!");
							alertDialog.setButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											alertDialog.dismiss();
										}
									});

							alertDialog.show();
							if (pdia != null)
								if (pdia.isShowing()) {
									pdia.dismiss();
								}
						}
						// getString throws when "error" is absent. For example, for a body of
						// {"message":"Your account has been suspended!"}, the suspended alert
						// shows and pdia is dismissed, then this line throws into the catch, where
						// pdia is no longer showing, so no toast appears.
						if (jObject.getString("error").equals("invalid_grant")) {
							ContextThemeWrapper differentStyles = new ContextThemeWrapper(
									(Context) mContext,
									android.R.style.Theme_Holo_Light);
							LayoutInflater inflater = (LayoutInflater) differentStyles
									.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							final AlertDialog alertDialog = new AlertDialog.Builder(
									differentStyles).create();
							alertDialog.setTitle("Login Failed!");
							alertDialog
									.setMessage("Username and password is wrong. Please try again.");
							alertDialog.setButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											alertDialog.dismiss();
										}
									});
							alertDialog.show();
							if (pdia != null)
								if (pdia.isShowing()) {
									pdia.dismiss();
								}
						}
					} catch (Exception e) {
						e.printStackTrace();
						// The toast appears only if pdia was still showing, so a body already
						// answered by an alert above produces no second message.
						if (pdia != null && pdia.isShowing()) {
							pdia.dismiss();
							Toast.makeText(mContext, "Login failed. Please try again.",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
	}
	/**
	 * Sends the same form as emailLogin, but as a PUT. On success it picks the stored email from
	 * the response first, and does not start AssignUserDevice.
	 */
	public void register_device() {
        RequestParams params = new RequestParams();
        params.put("grant_type", "password");
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        params.put("username", URLEncoder.encode(UserLoginLogout._dialogEmail));
        params.put("password", UserLoginLogout._dialogPassword);
        params.put("device_type", "perk_aphone_scratchnwin");
        params.put("device_id", Utils.deviceId);
        params.put("type", "email");

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Device-Info", Utils.DEVICE_INFO);
        client.addHeader("User-Agent", Utils.DEVICE_UA);
        client.setUserAgent(Utils.DEVICE_UA);
        ContextThemeWrapper differentStyles = new ContextThemeWrapper((Context) mContext, android.R.style.Theme_Holo_Light);
        LayoutInflater inflater = (LayoutInflater) differentStyles.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (pdia == null) {
            pdia = new ProgressDialog(differentStyles);
        }
        pdia.setMessage("Logging you in!");
        pdia.setCanceledOnTouchOutside(false);
        pdia.setCancelable(false);
        pdia.show();
        client.put(APIConstants.LOGIN_API, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
            }

            @Override
            public void onSuccess(String result) {

                // The connection is checked once before parsing; when offline, the response is
                // dropped.
                boolean networkStatus = Utils.isNetworkAvailable();

                try {
                    if (networkStatus) {

                        JSONObject jObject = new JSONObject(result);

                        // Email fallback order: the response's "email", then a non-empty Facebook
                        // email, then the email typed into the form.
                        if (jObject.has("email")) {
                            Utils.editor.putString("prefEmailId", jObject.getString("email"));
                        } else {
                            if (StringConstants._fbEmailID.length() > 0) {
                                Utils.editor.putString("prefEmailId", StringConstants._fbEmailID);
                            } else {
                                Utils.editor.putString("prefEmailId", UserLoginLogout._dialogEmail);
                            }
                        }
                        // As in emailLogin, all four token fields are read before StringConstants
                        // is touched.
                        String accessJson = jObject.getString("access_token");
                        String userIDJson = jObject.getString("user_id");
                        String refreshTokenJson = jObject.getString("refresh_token");
                        String expiresIn = jObject.getString("expires_in");
                        StringConstants._loginAccessToken = accessJson;
                        StringConstants._loginUserID = userIDJson;
                        StringConstants._refreshToken = refreshTokenJson;
                        StringConstants._expires_in = expiresIn;
                        Utils.editor.putString("prefUserId", StringConstants._loginUserID);
                        Utils.editor.putString("prefAccess_token", StringConstants._loginAccessToken);
                        Utils.editor.putString("prefRefreshAccess_token", StringConstants._refreshToken);
                        // The same parse applies as in emailLogin: a non-integer expires_in throws
                        // here, and the commit and getCurrency below are skipped.
                        Utils.editor.putLong("prefExpiresIn", Long.parseLong(expiresIn));
                        Utils.editor.putLong("prefSystemMillis", System.currentTimeMillis());
                        Utils.editor.putString("gameMusicState", "ON");
                        Utils.editor.commit();
                        // Starting getCurrency runs its onPreExecute immediately, which may queue
                        // getBoards before setvalueforPerkOS runs.
                        new getCurrency().execute();
                        Utils.setvalueforPerkOS();


                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable arg0, String arg1) {
                // Failure handling matches emailLogin's: 401 forces logout, and other bodies are
                // matched on message and error.
                if (statusCode == 401) {
                    WebServiceResponse response = new WebServiceResponse(arg1, statusCode, "");
                    Utils.forceLogout(mContext, response);
                } else {
                    try {
                        JSONObject jObject = new JSONObject(arg1);
                        if (jObject.has("message") && jObject.getString("message").equals("Your account has been suspended!")) {
                            ContextThemeWrapper differentStyles = new ContextThemeWrapper((Context) mContext, android.R.style.Theme_Holo_Light);
                            LayoutInflater inflater = (LayoutInflater) differentStyles.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final AlertDialog alertDialog = new AlertDialog.Builder(differentStyles).create();
                            alertDialog.setTitle("Account Suspended");
                            alertDialog.setMessage("Your account has been suspended!");
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                }
                            });

                            alertDialog.show();
                            if (pdia != null)
                                if (pdia.isShowing()) {
                                    pdia.dismiss();
                                }
                        }
                        if (jObject.has("message") && jObject.getString("message").equals("Trying to get property of non-object")) {
                            ContextThemeWrapper differentStyles = new ContextThemeWrapper((Context) mContext, android.R.style.Theme_Holo_Light);
                            LayoutInflater inflater = (LayoutInflater) differentStyles.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final AlertDialog alertDialog = new AlertDialog.Builder(differentStyles).create();
                            alertDialog.setTitle("Not registered user!");
                            alertDialog.setMessage("Entered Email-ID is not registered with us, please try signning up with Perk!");
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                            if (pdia != null)
                                if (pdia.isShowing()) {
                                    pdia.dismiss();
                                }
                        }
                        // A body without "error" throws here and lands in the catch. The catch
                        // toasts only if no earlier branch has already dismissed pdia.
                        if (jObject.getString("error").equals("invalid_grant")) {
                            ContextThemeWrapper differentStyles = new ContextThemeWrapper((Context) mContext, android.R.style.Theme_Holo_Light);
                            LayoutInflater inflater = (LayoutInflater) differentStyles.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final AlertDialog alertDialog = new AlertDialog.Builder(differentStyles).create();
                            alertDialog.setTitle("Login Failed!");
                            alertDialog.setMessage("Username and password is wrong. Please try again.");
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                            if (pdia != null)
                                if (pdia.isShowing()) {
                                    pdia.dismiss();
                                }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (pdia != null && pdia.isShowing()) {
                            pdia.dismiss();
                            Toast.makeText(mContext, "Login failed. Please try again.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

    }

    /**
     * Registers through the auth controller. On success it stores the token, shows a thank-you
     * alert, and starts loading without waiting for the user to press OK.
     */
    public void emailSignUp() {
        showProgressDialog("Setting up an account for you!");
        // The same password is passed in both password positions, and the two trailing optional
        // arguments are null.
        AuthAPIRequestController.INSTANCE.registerWithEmail(mContext, _dialogEmail,
                _dialogPassword, _dialogPassword, null, null,
                new OnRequestFinishedListener<AuthenticatedSession>() {
                    @Override
                    public void onSuccess(@NonNull AuthenticatedSession authenticatedSession, @Nullable String message) {
                        StringConstants._loginAccessToken = authenticatedSession.getAccessToken();
                        // As with email login, prefUserId takes the current
                        // StringConstants._loginUserID, which getCurrency overwrites later with
                        // the server's u_id.
                        Utils.editor.putString("prefEmailId", _dialogEmail);
                        Utils.editor.putString("prefUserId", StringConstants._loginUserID);
                        Utils.editor.putString("prefAccess_token", StringConstants._loginAccessToken);
                        Utils.editor.putString("gameMusicState", "ON");
                        Utils.editor.commit();

                        ContextThemeWrapper differentStyles = new ContextThemeWrapper((Context) mContext,
                                android.R.style.Theme_Holo_Light);
                        LayoutInflater inflater = (LayoutInflater) differentStyles.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final AlertDialog alertDialog = new AlertDialog.Builder(differentStyles).create();
                        alertDialog.setTitle("Thanks for Signing Up!");
                        alertDialog.setMessage("Don't forget to confirm your email to unlock your points.");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (alertDialog != null) {
                                    if (alertDialog.isShowing()) {
                                        alertDialog.dismiss();
                                    }
                                }
                            }
                        });

                        // Consuming the back key's ACTION_UP keeps the dialog from being cancelled
                        // by back. Together with setCanceledOnTouchOutside(false), this leaves OK
                        // as the only way to close it.
                        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                                        return true;
                                    }
                                }
                                return false;
                            }
                        });
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                        // Loading starts right after the alert is shown, so the boards load and
                        // the screen change can happen while the alert is still open.
                        callGetCurrencyAPIAfterLogin(true);
                    }

                    @Override
                    public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse<AuthenticatedSession> response) {
                        try {
                            String msg = response != null
                                    ? response.getMessage() : mContext.getResources().getString(R.string.invalid_state);
                            handleResponseError(errorType, msg);
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
	}

    /**
     * Fires the sign-up analytic first if this instance was started as a Facebook sign-up, then
     * exchanges the Facebook token for a session.
     */
    public void facebookRegister(Date date) {
        if (mIsFacebookRegister) {
            fireSignUpCompleteAnalytic();
            mIsFacebookRegister = false;
        }
        // The expiry is sent as the Date's default string form, or as the text "null" when the
        // Facebook token has no expiry date.
        AuthAPIRequestController.INSTANCE.authenticateWithFacebook(mContext,
                StringConstants._fbAccessToken, String.valueOf(date),
                new OnRequestFinishedListener<AuthenticatedSession>() {
                    @Override
                    public void onSuccess(@NonNull AuthenticatedSession authenticatedSession, @Nullable String message) {
                        StringConstants._loginAccessToken = authenticatedSession.getAccessToken();
                        // loginCheck is put twice in the same edit batch; the later "facebook"
                        // value is the one the commit saves.
                        Utils.editor.putString("loginCheck", "usingFacebook");
                        Utils.editor.putString("prefEmailId", StringConstants._fbEmailID);
                        Utils.editor.putString("prefUserId", StringConstants._fbUserID);
                        Utils.editor.putString("prefAccess_token", authenticatedSession.getAccessToken());
                        Utils.editor.putString("gameMusicState", "ON");
                        Utils.editor.putString("loginCheck", "facebook");
                        Utils.editor.commit();
                        // false skips the direct setvalueforPerkOS call; getCurrency's
                        // onPostExecute still calls it after a successful profile parse.
                        callGetCurrencyAPIAfterLogin(false);
                    }

                    @Override
                    public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse<AuthenticatedSession> response) {
                        try {
                            String msg = response != null
                                    ? response.getMessage() : mContext.getResources().getString(R.string.invalid_state);
                            handleResponseError(errorType, msg);
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Stores the sign-up flag, then starts the Facebook login. The login call only launches the
     * Facebook flow; its result arrives later, after both registerCallback calls have run, so the
     * second callback is the one that receives it.
     */
    public void loginWithFacebook(boolean isFacebookSignup) {
        LoginManager loginManager = LoginManager.getInstance();
        mIsFacebookRegister = isFacebookSignup;
        // Registering null first clears any callback left on the shared manager by an earlier
        // call.
        loginManager.registerCallback(callbackManager, null);
        loginManager.logInWithReadPermissions(mContext, StringConstants.LOGIN_FB_PERMISSIONS);
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                getFBUserData(loginResult);
            }

            @Override
            public void onCancel() {
                // Cancel and error only log. pdia is not shown until getFBUserData, so there is
                // nothing to dismiss on these paths.
                Log.d("TAG", "onCancel: ");
            }

            @Override
            public void onError(FacebookException e) {
                Log.d("TAG", "onError: " + e.getMessage());
            }
        });

    }

    /**
     * Shows the progress dialog, saves the Facebook token and user id into StringConstants, then
     * asks the Graph API for the user's email. facebookRegister runs when that request completes,
     * whether or not the email was read.
     */
    void getFBUserData(final LoginResult loginResult) {
        ContextThemeWrapper differentStyles = new ContextThemeWrapper((Context) mContext, android.R.style.Theme_Holo_Light);
        LayoutInflater inflater = (LayoutInflater) differentStyles.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (pdia == null) {
            pdia = new ProgressDialog(differentStyles);
        }
        pdia.setMessage("Loading... Please Wait...");
        pdia.setCanceledOnTouchOutside(false);
        pdia.setCancelable(false);
        pdia.show();

        StringConstants._fbAccessToken = loginResult.getAccessToken().getToken();
        StringConstants._fbUserID = loginResult.getAccessToken().getUserId();

        // Captured as final so the Graph callback can pass the token's expiry on to
        // facebookRegister.
        final Date date = loginResult.getAccessToken().getExpires();
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // Resetting first stops an email from an earlier account from surviving. If the
                // response has no email, getString throws, gender tagging is skipped, and the
                // field stays null.
                StringConstants._fbEmailID = null;
                try {
                    StringConstants._fbEmailID = object.getString("email");
                    if (object != null) {
                        if (object.has("gender")) {
                            String gender = object.getString("gender");
                            PerkLogger.d("TAG", "gender from facebook " + gender);
                            // Empty values and the texts "null" or "nil" in any letter case are
                            // tagged as "unknown". For example, "Nil" becomes unknown, while
                            // "female" is sent as is.
                            if (gender != null && !gender.isEmpty() && !gender.equalsIgnoreCase("null") && !gender.equalsIgnoreCase("nil")) {
                                OneSignal.sendTag("gender", gender);
                            } else {
                                OneSignal.sendTag("gender", "unknown");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sits outside the try so registration proceeds even when the profile fields could
                // not be read.
                facebookRegister(date);
            }
        });
        Bundle parameters = new Bundle();
        // Only the email field is requested; the parameters must be set before executeAsync sends
        // the request.
        parameters.putString("fields", "email");
        request.setParameters(parameters);
        request.executeAsync();
    }


	/**
	 * Static and relies on mContext from the last constructed instance. The confirmation cannot be
	 * dismissed with back; "No" cancels it and nothing else happens.
	 */
	public static void logoutUser() {
		ContextThemeWrapper differentStyles = new ContextThemeWrapper(
				(Context) mContext, android.R.style.Theme_Holo_Light);
		LayoutInflater inflater = (LayoutInflater) differentStyles
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		AlertDialog.Builder builder = new AlertDialog.Builder(differentStyles);
		builder.setTitle("Logout?");
		builder.setMessage("Are you sure you want to logout of Perk?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
                                // The tick interval equals the total, and the empty onTick does
                                // nothing. The only effect is that the clean-up in onFinish runs
                                // about one second after "Yes", on the thread that created the
                                // timer.
                                new CountDownTimer(1000, 1000) {
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    public void onFinish() {
                                        // Preferences and boards are cleared before LoginActivity
                                        // starts, so the next screen sees no stored token or
                                        // boards.
                                        Utils.logoutClearAllSP();
                                        Main_Activity.pzboards.clear();
                                        // NEW_TASK together with CLEAR_TASK removes the existing
                                        // back stack, so back from the login screen cannot return
                                        // to a signed-in screen.
                                        final Intent mainIntent = new Intent(mContext,
                                                LoginActivity.class);
                                        mainIntent
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mainIntent
                                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        mContext.startActivity(mainIntent);
                                        mContext.finish();
                                    }
                                }.start();
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Turns one prize-board JSON object into a GameBoardModel in Main_Activity.pzboards. The board
	 * is added only when images.android has an entry for Utils.density_str and that entry yields a
	 * URL longer than 10 characters. A missing required number or string throws JSONException,
	 * which skips just this board.
	 */
	public void updatePrizeBoards(JSONObject boardjson) {
		try {

			String url = "";
			int gameid = boardjson.getInt("game_id");
			int gametype = boardjson.getInt("game_type_id");
			int symbolcnt = boardjson.getInt("symbol_count");
			int patternlen = boardjson.getInt("pattern_length");
			int costtype = boardjson.getInt("cost_type");
            String name = boardjson.getString("game_name");
            int cost = boardjson.getInt("cost");
			JSONObject imgobj = boardjson.optJSONObject("images");
			JSONObject androidimgobj = imgobj.optJSONObject("android");
			JSONObject dpiimges = androidimgobj.optJSONObject(Utils.density_str);
			if (dpiimges != null) {
                int position = boardjson.getInt("position");
                String promourl = boardjson.getString("promo_card_url");
                JSONObject gpjson = boardjson.getJSONObject("grand_prize_data");
                if (gpjson != null) {
                    String gpuuid = gpjson.getString("uuid");
                    Gson mGson;
                    boolean isUnlocked = false;
                    // GRAND_PRIZE_DATA holds a map from game id to grand prize uuid. A match,
                    // compared ignoring case, marks the board unlocked. For example, with the map
                    // {12:"abc"}, game 12 with uuid "ABC" is unlocked, while uuid "def" removes
                    // the entry for 12 and the board shows as locked.
                    String jsonString = Utils.sharedPreferences.getString(StringConstants.GRAND_PRIZE_DATA, null);
                    if (jsonString != null) {
                        mGson = new Gson();
                        GrandPrizeModel grandPrizeModel = mGson.fromJson(jsonString, GrandPrizeModel.class);
                        if (grandPrizeModel != null) {
                            if (grandPrizeModel.getGrandPrizeMap() != null) {
                                HashMap<Integer, String> grandPrizeMap = grandPrizeModel.getGrandPrizeMap();

                                if (grandPrizeMap.size() > 0) {
                                    if (grandPrizeMap.containsKey(gameid)) {
                                        String value = grandPrizeMap.get(gameid);
                                        if (value != null && value.equalsIgnoreCase(gpuuid)) {
                                            isUnlocked = true;
                                        } else {
                                            // The stale entry is removed and saved at once, so a
                                            // new grand prize on the same game starts locked from
                                            // now on.
                                            grandPrizeMap.remove(gameid);
                                            grandPrizeModel.setGrandPrizeMap(grandPrizeMap);
                                            String JsonToStr = mGson.toJson(grandPrizeModel);
                                            Utils.editor.putString(StringConstants.GRAND_PRIZE_DATA, JsonToStr);
                                            Utils.editor.commit();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    int requireunlocks = gpjson.getInt("required_unlocks");
                    String description = gpjson.getString("description");
                    String gameimg = gpjson.getString("image");
                    String fb_image = gpjson.getString("fb_image");
                    int unlocks_cnt = gpjson.getInt("unlocks");
                    String termsLink = gpjson.getString("terms_link");
                    // The loop takes the first entry of the density object in iteration order; a
                    // JSONException on one key moves on to the next.
                    Iterator<String> iter = dpiimges.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        try {
                            url = (String) dpiimges.get(key);
                            break;
                        } catch (JSONException e) {
                            // try the next key
                        }
                    }
                    // Guards against an empty or very short URL. If no entry was read, url is
                    // still "" and the board is dropped; "img.png" (7 characters) is dropped too.
                    if (url.length() > 10) {
                        GameBoardModel board = new GameBoardModel();
                        // Argument positions must line up with the call in updateNonPrizeBoards.
                        // Here the first flag is true and the second false, where the non-prize
                        // call passes false and the board's is_promo_card value.
                        board.setBoardData(gameid, gametype, symbolcnt, patternlen, costtype, cost, gpuuid,
                                requireunlocks, description, gameimg, fb_image, unlocks_cnt, url, "", true,
                                false, position, promourl, name, termsLink);
                        board.isunlocked = isUnlocked;
                        // Boards are keyed by the game id as a string, so a repeated id in the
                        // list overwrites the earlier board.
                        Main_Activity.pzboards.put(Integer.toString(gameid), board);
                        Main_Activity.prizesavailable = true;

                    }
                }
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same image rule as updatePrizeBoards, without grand prize data. is_promo_card,
	 * promo_card_url and position are read up front, so a board missing any of them is skipped
	 * even if its images are present.
	 */
	public void updateNonPrizeBoards(JSONObject boardjson) {

		try {

			String url = "";
			int gameid = boardjson.getInt("game_id");
			int gametype = boardjson.getInt("game_type_id");
			boolean ispromo = boardjson.getBoolean("is_promo_card");
			int symbolcnt = boardjson.getInt("symbol_count");
			String promourl = boardjson.getString("promo_card_url");
			int patternlen = boardjson.getInt("pattern_length");
			int costtype = boardjson.getInt("cost_type");
            String name = boardjson.getString("game_name");
            int cost = boardjson.getInt("cost");
            int position = boardjson.getInt("position");
            JSONObject imgobj = boardjson.optJSONObject("images");
			JSONObject androidimgobj = imgobj.optJSONObject("android");
			JSONObject dpiimges = androidimgobj.optJSONObject(Utils.density_str);

            if (dpiimges != null) {
                Iterator<String> iter = dpiimges.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    try {
                        url = (String) dpiimges.get(key);
                        break;
                    } catch (JSONException e) {
                        // try the next key
                    }
                }
                // Same length guard as for prize boards: an empty or 10-character URL leaves the
                // board out of the map.
                if (url.length() > 10) {
                    GameBoardModel board = new GameBoardModel();
                    board.setBoardData(gameid, gametype, symbolcnt, patternlen, costtype, cost, "", 0,
                            "", "", "", 0, url, "", false, ispromo, position, promourl, name, "");
                    Main_Activity.pzboards.put(Integer.toString(gameid), board);
                }
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    /**
     * Loads the user's balance and profile into StringConstants and prefs. Its onPreExecute also
     * starts the board load, which runs alongside it, unless a referral unlock is pending; that
     * unlock starts once the user info has been stored.
     */
    private class getCurrency extends AsyncTask<String, Void, WebServiceResponse> {
        /**
         * Written in onPreExecute and read in onPostExecute, both on the main thread, so no
         * synchronization is needed.
         */
        private boolean unlockPending;

        @Override
        protected void onPreExecute() {
            // On login paths the dialog is already showing, and only its text changes here.
            if (pdia != null)
                if (pdia.isShowing()) {
                    pdia.setMessage("Loading Games...");
                }
            // Boards load only when branch is non-null. Without it, nothing here leads on to
            // HomeActivity.
            if (Branch.getInstance() != null) {
                sessionParams = Branch.getInstance()
                        .getLatestReferringParams();
                // A referral carrying "created_at" sends the flow through UnlockGame once the user
                // info is stored, and UnlockGame loads the boards itself afterwards. If any of the
                // other three values is missing or empty, the boards load directly.
                unlockPending = false;
                if (sessionParams.has("created_at")) {
                    try {
                        String created_at = sessionParams.getString("created_at");
                        String from_user_id = sessionParams.getString("from_user_id");
                        String gameId = sessionParams.getString("gameId");
                        String game_uuid = sessionParams.getString("game_uuid");

                        if (created_at.length() > 0 && from_user_id.length() > 0 && gameId.length() > 0 && game_uuid.length() > 0) {
                            unlockPending = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (!unlockPending) {
                    // Reads the token committed by the login callback. An empty value, with no
                    // unlock pending, means no task started here leads on to HomeActivity.
                    String accesstoken = Utils.sharedPreferences.getString("prefAccess_token", "");
                    if (accesstoken.length() > 0) {
                        // With the default serial executor used by execute, this task's background
                        // work is queued before getCurrency's own, because getCurrency submits its
                        // work only after onPreExecute returns.
                        new getBoards().execute();

                    }

                }
            }
        }

        @Override
        protected WebServiceResponse doInBackground(String... args) {

            WebServiceResponse apiResponse;
            try {
                String url = APIConstants.GET_USER_INFO;
                // The token, followed by ".json" and the product identifier, is passed as the
                // second argument and combined with GET_USER_INFO inside
                // WebService.getAPIResponse.
                String _params = StringConstants._loginAccessToken
                        + ".json?product_identifier=perk_aphone_scratchnwin";
                apiResponse = WebService.getAPIResponse(url, _params);
            } catch (Exception e) {
                apiResponse = null;
                e.printStackTrace();
            }

            return apiResponse;
        }

        @Override
        protected void onPostExecute(WebServiceResponse result) {

            // A 401 forces logout, and the pending unlock and its board load never run.
            if (result != null && result.responseStatusCode == 401) {
                Utils.forceLogout(mContext, result);
            } else {
                boolean networkStatus = Utils.isNetworkAvailable();
                if (networkStatus) {
                    try {
                        JSONObject jObject = null;
                        // A null body becomes "", which fails JSON parsing and lands in the catch.
                        // A null result also fails inside this try. In both cases the unlock step
                        // below still runs when pending.
                        String responseStr = ((result.responseString == null)
                                ? "" : result.responseString);
                        jObject = new JSONObject(responseStr);
                        JSONObject data = jObject.getJSONObject("data");
                        JSONObject user = data.getJSONObject("user");
                        String availablePerk = user.getString("available_perks");
                        String pendingPerk = user.getString("pending_perks");
                        String redeemedPerk = user.getString("redeemed_perks");
                        String availableTokens = user.getString("available_tokens");
                        // Only available, pending and token balances go into StringConstants; the
                        // redeemed count is used only for the OneSignal tags.
                        StringConstants._availablePoints = availablePerk;
                        StringConstants._pendingPoints = pendingPerk;
                        StringConstants._availableToken = availableTokens;
                        Utils.editor.putString("prefFirstName",
                                user.getString("first_name"));
                        Utils.editor.putString("prefLastName",
                                user.getString("last_name"));
                        Utils.editor.putString("referralCode",
                                user.getString("referral_id"));
                        Utils.editor.putString("availableperks",
                                StringConstants._availablePoints);
                        Utils.editor.putString("pendingperks",
                                StringConstants._pendingPoints);
                        Utils.editor.putString("availableTokens",
                                user.getString("available_tokens"));
                        Utils.editor.putString("perk_uuid", user.getString("uuid"));
                        // The server's u_id replaces any user id set by the login callbacks, both
                        // in memory and in prefs.
                        StringConstants._loginUserID = user.getString("u_id");
                        Utils.editor.putString("prefUserId", user.getString("u_id"));
                        Utils.editor.putString("birthday", user.getString("birthday"));
                        Utils.editor.putString("gender", user.getString("gender"));
                        if (user.has("u_email")) {
                            Utils.editor.putString("prefEmailId",
                                    user.getString("u_email"));
                        } else {
                            if (StringConstants._fbEmailID != null && StringConstants._fbEmailID.length() > 0) {
                                Utils.editor.putString("prefEmailId", StringConstants._fbEmailID);
                            } else if (_dialogEmail != null && _dialogEmail.length() > 0) {
                                Utils.editor.putString("prefEmailId", _dialogEmail);
                            } else {
                                if (StringConstants._fbUserID != null && StringConstants._fbUserID.length() > 0) {
                                    String fbemail_id = StringConstants._fbUserID + "@facebook.com";
                                    Utils.editor.putString("prefEmailId", fbemail_id);
                                }
                            }
                        }
                        // The broadcast carries only the action text and no extras; it signals
                        // that the balances above have changed.
                        Intent intent = new Intent("update points receiver");
                        mContext.sendBroadcast(intent);
                        String firstName = user.getString("first_name");
                        // An empty first name falls back to u_email. If u_email is also absent,
                        // getString throws, and the commit below is skipped for this run.
                        if (firstName != null && firstName.length() > 0) {
                            fireOneSignalEvents(firstName, user.getString("birthday"), availablePerk, redeemedPerk, user.getString("uuid"));
                        } else {
                            fireOneSignalEvents(user.getString("u_email"), user.getString("birthday"), availablePerk, redeemedPerk, user.getString("uuid"));
                        }
                        // The commit comes after the broadcast and the OneSignal tags, so an
                        // exception in either of those steps leaves these edits uncommitted.
                        Utils.editor.commit();
                        Utils.passUserDataToCombreSDK(mContext);
                        Utils.setvalueforPerkOS();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs after the profile step whether or not parsing succeeded, as long as the
                // result was not a 401.
                if (unlockPending) {
                    new UnlockGame().execute();
                }
            }
        }

    }

    /**
     * Reports a referral grand-prize unlock using the ids in sessionParams, then loads the boards
     * whatever the unlock result. It is started only from getCurrency.onPostExecute.
     */
    public class UnlockGame extends
            AsyncTask<String, Void, WebServiceResponse> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected WebServiceResponse doInBackground(String... args) {

            WebServiceResponse webResponse;
            try {
                String to_user_id;
                String from_user_id;
                String created_at;
                String updated_at;
                String game_uuid;
                // Seconds since the epoch, truncated by integer division; for example, 12,345,678
                // ms becomes "12345".
                long epoch = System.currentTimeMillis() / 1000;

                // to_user_id comes from prefs, so it reflects getCurrency's u_id only if that
                // commit succeeded; otherwise it holds the login flow's value or "".
                to_user_id = Utils.sharedPreferences.getString("prefUserId", "");
                // A referral key missing at this point throws JSONException, and the task
                // continues with a null response.
                from_user_id = sessionParams.getString("from_user_id");
                game_uuid = sessionParams.getString("game_uuid");
                created_at = sessionParams.getString("created_at");
                updated_at = Long.toString(epoch);

                // Every variable value is URL-encoded as UTF-8; the fixed device and product
                // fields are appended as they are.
                String _params = "to_user_id=" + URLEncoder.encode(to_user_id, "UTF-8")
                        + "&from_user_id=" + URLEncoder.encode(from_user_id, "UTF-8")
                        + "&grandprize_uuid=" + URLEncoder.encode(game_uuid, "UTF-8")
                        + "&created_at=" + URLEncoder.encode(created_at, "UTF-8")
                        + "&updated_at=" + URLEncoder.encode(updated_at, "UTF-8")
                        + "&device_type=perk_aphone_scratchnwin&product_identifier=perk_aphone_scratchnwin";

                webResponse = WebService.postAPIResponseWithoutTimeStamp(
                        APIConstants.PRIZE_UNLOCKS_URL, _params, true);
            } catch (Exception e) {
                webResponse = null;
                e.printStackTrace();
            }
            return webResponse;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(WebServiceResponse result) {
            if (result != null && result.responseStatusCode == 401) {
                Utils.forceLogout(mContext, result);
            } else {
                if (result != null) {
                    if (result.responseStatusCode == 200) {
                        // After a 200, three referral keys are removed from the object returned by
                        // this fresh Branch call; gameId is left in place.
                        if (Branch.getInstance() != null) {
                            sessionParams = Branch.getInstance()
                                    .getLatestReferringParams();
                            sessionParams.remove("from_user_id");
                            sessionParams.remove("game_uuid");
                            sessionParams.remove("created_at");
                        }
                    }
                }
                // Boards load whether or not the unlock succeeded, provided a token is stored.
                String accesstoken = Utils.sharedPreferences.getString("prefAccess_token", "");
                if (accesstoken.length() > 0) {
                    new getBoards().execute();

                }
            }
        }
    }

    /**
     * Loads all boards into Main_Activity.pzboards and always ends by opening HomeActivity,
     * unless the result is a 401.
     */
    public class getBoards extends
            AsyncTask<String, Void, WebServiceResponse> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected WebServiceResponse doInBackground(String... args) {

            WebServiceResponse apiResponse;
            try {
                String url = APIConstants.boards_url;
                // The request URL is boards_url followed directly by the stored token and ".json";
                // the empty second argument adds nothing.
                String _params = Utils.sharedPreferences.getString("prefAccess_token", "") + ".json";

                apiResponse = WebService
                        .getAPIResponseWithoutTimeStamp(url + _params, "");
            } catch (Exception e) {
                apiResponse = null;
                e.printStackTrace();
            }

            return apiResponse;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(WebServiceResponse result) {
            if (result != null && result.responseStatusCode == 401) {
                if (result.responseStatusCode == 401) {
                    Utils.forceLogout(mContext, result);
                }
            } else {
                if (result != null) {
                    if (result.responseString != null) {
                        try {
                            boards_json = new JSONObject(result.responseString);
                            // Any status other than "success" clears the grand prize record and
                            // the board map, so HomeActivity opens with no boards.
                            if (boards_json.getString("status").equals("success")) {
                                // Clearing before refilling makes games dropped by the server
                                // disappear instead of lingering from an earlier load.
                                Main_Activity.pzboards.clear();
                                JSONObject jobj = boards_json.getJSONObject("data");
                                JSONArray boards = jobj.getJSONArray("games");

                                for (int i = 0; i < boards.length(); i++) {
                                    JSONObject boardjson = boards.getJSONObject(i);
                                    // A board missing is_prize_board throws into the catch below,
                                    // which clears the whole map, including boards already added
                                    // in this loop.
                                    if (boards.getJSONObject(i).getBoolean("is_prize_board")) {
                                        // The value is discarded. A prize board without game_id
                                        // therefore throws here, and the whole list is cleared by
                                        // the catch instead of only that board being skipped.
                                        boardjson.getInt("game_id");
                                        updatePrizeBoards(boardjson);
                                    } else {
                                        updateNonPrizeBoards(boardjson);
                                    }
                                }
                            } else {
                                // Putting null for a key removes it from the preferences.
                                Utils.editor.putString(StringConstants.GRAND_PRIZE_DATA, null);
                                Utils.editor.commit();
                                Utils.editor.putBoolean("walk_through", true);
                                Utils.editor.commit();
                                Main_Activity.pzboards.clear();
                            }
                        } catch (JSONException e) {
                            // Here walk_through is set without its own commit; the commit at the
                            // end of onPostExecute saves it.
                            Utils.editor.putString(StringConstants.GRAND_PRIZE_DATA, null);
                            Utils.editor.commit();
                            Utils.editor.putBoolean("walk_through", true);
                            Main_Activity.pzboards.clear();
                            e.printStackTrace();
                        }
                    }
                }
                // Reached for a null result, an empty body, a failed status and a successful parse
                // alike. Every non-401 outcome dismisses the dialog and moves to HomeActivity.
                if (pdia != null) {
                    if (pdia.isShowing()) {
                        pdia.dismiss();
                    }
                }
                Intent intent = new Intent(mContext, HomeActivity.class);
                mContext.startActivity(intent);
                // Must be called right after startActivity to apply the slide animation to this
                // transition.
                mContext.overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                mContext.finish();
                // Written after finish() has been called, but the commit still runs in this same
                // callback.
                Utils.editor.putBoolean("walk_through", true);
                Utils.editor.commit();
            }
        }
    }

    private void fireSignUpCompleteAnalytic() {
        Utils.trackEvent("Signup Complete");
    }

    /**
     * getCurrency starts first, and its onPreExecute runs synchronously here; setvalueforPerkOS
     * follows only when the caller asks for it.
     */
    private void callGetCurrencyAPIAfterLogin(boolean callSetValueForPerkOS) {
        new getCurrency().execute();
        if (callSetValueForPerkOS) {
            Utils.setvalueforPerkOS();
        }
    }

    /**
     * Unlike the other flows, a new dialog here is built on the plain activity context, not the
     * Holo Light wrapper. A dialog created earlier by another flow keeps its own theme.
     */
    private void showProgressDialog(String msg) {
        if (pdia == null) {
            pdia = new ProgressDialog(mContext);
        }
        pdia.setMessage(msg);
        pdia.setCanceledOnTouchOutside(false);
        pdia.setCancelable(false);
        // Skips showing while the activity finishes; the message and cancel settings are still
        // applied to the reused dialog.
        if (!mContext.isFinishing()) {
            pdia.show();
        }
    }

    /**
     * Does nothing at all when the activity is finishing. Otherwise it hides pdia and shows the
     * message. If building the alert throws, a long invalid_state toast is shown instead.
     */
    private void handleResponseError(ErrorType statusCode, String errorMsg) {
        if (!mContext.isFinishing()) {
            try {
                if (pdia != null) {
                    if (pdia.isShowing()) {
                        pdia.dismiss();
                    }
                }
                ContextThemeWrapper differentStyles = new ContextThemeWrapper(mContext, android.R.style.Theme_Holo_Light);
                LayoutInflater inflater = (LayoutInflater) differentStyles.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final AlertDialog alertDialog = new AlertDialog.Builder(differentStyles).create();
                alertDialog.setTitle(mContext.getResources().getString(R.string.error));
                alertDialog.setMessage(errorMsg);
                alertDialog.setButton(mContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, mContext.getResources().getString(R.string.invalid_state), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends one batch of OneSignal tags. A birthday giving -1 is tagged as "unknown". Both point
     * counts must parse as integers: "250" works, while "12.5" throws, and then no tags are sent.
     */
    private void fireOneSignalEvents(String userName, String userBirthday, String availablePoints, String pointsRedeemed, String userUUID) {
        try {
            JSONObject object = new JSONObject();
            int age = getUserAge(userBirthday);
            if (age == -1) {
                object.put("age", "unknown");
            } else {
                object.put("age", age);
            }
            object.put("name", userName);
            object.put("available points", Integer.valueOf(availablePoints));
            object.put("user_uuid", userUUID);
            object.put("points redeemed", Integer.valueOf(pointsRedeemed));
            object.put("segments_defined", true);
            OneSignal.sendTags(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses only the year: it takes the text before the first space, then the part before the first
     * '-', and subtracts that from the current year. For example, a birthday starting with 1990
     * gives the current year minus 1990, ignoring month and day. Null, empty, or non-numeric
     * values such as "unknown" return -1.
     */
    private int getUserAge(String userBirthdayDate) {
        int age = -1;
        if (userBirthdayDate != null) {
            if (userBirthdayDate.length() > 0) {
                try {
                    // A value starting with a space gives "" as the first part, which fails
                    // Integer.valueOf and leaves age at -1.
                    String[] userBirthdayDate1 = userBirthdayDate.split(" ");
                    if (userBirthdayDate1.length > 0) {
                        String[] birtdayTime = userBirthdayDate1[0].split("-");
                        if (birtdayTime.length > 0) {
                            if (birtdayTime[0] != null) {
                                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                                age = currentYear - Integer.valueOf(birtdayTime[0]);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return age;
    }
}
