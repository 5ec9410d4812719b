/*
 * Drives a Facebook login and then hands the resulting access token to LoginSignupManager for the
 * server login. authenticateWithFacebook stores the caller's listener, builds a fresh
 * CallbackManager and starts the login with the email read permission. On success, getFBUserData
 * shows a blocking progress dialog and runs an asynchronous Graph "me" request; when it completes,
 * the dialog closes and loginWithFacebook receives the token, a formatted timestamp and the stored
 * listener. The one shared instance keeps the listener and callback manager in fields, so each new
 * call replaces the previous ones.
 */
package com.jalsafen.scratchandwin.aphone.authentication;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.utility.AppUtility;
import com.jalsafen.util.PerkLogger;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * {@code FacebookAuthenticationManager} contains methods for handling facebook
 * login and signup.
 */
public final class FacebookAuthenticationManager {

    private static final String LOG_TAG = "FacebookManager";
    public static final FacebookAuthenticationManager INSTANCE = new FacebookAuthenticationManager();

    private CallbackManager mCallbackManager;
    private LoginSignupManager.ILoginSignupManager iLoginSignupManager;

    private FacebookAuthenticationManager() {

    }

    /**
     * The Facebook SDK delivers login results to this manager only when the hosting activity
     * forwards its activity results to it; the field is first set once authenticateWithFacebook
     * gets past its network check.
     */
    @NonNull
    public CallbackManager getCallbackManager() {
        return mCallbackManager;
    }

    /**
     * Authenticate user with facebook.
     *
     * @param activity {@code Activity} requested from
     */
    public void authenticateWithFacebook(@NonNull final Activity activity, @NonNull LoginSignupManager
            .ILoginSignupManager iLoginSignupManager) {

        // Stored before the network check, so an early return still replaces the previous
        // listener.
        this.iLoginSignupManager = iLoginSignupManager;

        if (AppUtility.isNetworkNotAvailable(activity)) {
            PerkLogger.d(LOG_TAG, "Returning as network is unavailable!");
            return;
        }

        mCallbackManager = CallbackManager.Factory.create();

        final LoginManager loginManager = LoginManager.getInstance();

        loginManager.registerCallback(mCallbackManager, null);
        // This call only launches the login flow; the result arrives later through the callback
        // manager, so the callback registered on the next statement still receives it.
        loginManager.logInWithReadPermissions(activity, Arrays.asList("email"));

        loginManager.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(@NonNull LoginResult loginResult) {
                getFBUserData(loginResult, activity);
            }

            // Cancel and error are ignored: no dialog is shown and the listener is never notified.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });
    }

    /**
     * This method will authenticate user
     * to perk server with user's facebook
     * credentials.
     *
     * @param loginResult {@code LoginResult}
     * @param activity    {@code Activity}
     */
    private void getFBUserData(@NonNull LoginResult loginResult, @NonNull final Activity activity) {

        // Not cancelable by touch or back, so it stays up until the Graph request completes.
        final ProgressDialog progressDialog = new ProgressDialog(activity,
                R.style.AppCompatAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The token string is read once here so the Graph callback can pass it on to the server
        // login.
        final String mFBAccessToken = loginResult.getAccessToken().getToken();

        final GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(@NonNull JSONObject jsonResponse, GraphResponse response) {

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (null == FacebookAuthenticationManager.this.iLoginSignupManager) {
                            return;
                        }

                        LoginSignupManager.INSTANCE.loginWithFacebook(activity, mFBAccessToken,
                                getJsonTimestamp(), FacebookAuthenticationManager.this
                                        .iLoginSignupManager);
                    }
                });

        Bundle parameters = new Bundle();
        // Asks the Graph API for the email field only.
        parameters.putString("fields", "email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Formats the current device time as abbreviated weekday, day, abbreviated month, four-digit
     * year, 24-hour time and a numeric zone offset such as +0000; Locale.US keeps day and month
     * names in English on any device.
     */
    private String getJsonTimestamp() {
        final Date date = Calendar.getInstance().getTime();
        final SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        return simpleDateFormat.format(date);
    }
}
