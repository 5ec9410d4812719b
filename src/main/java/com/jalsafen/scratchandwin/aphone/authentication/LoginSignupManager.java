/*
 * Runs the email login, Facebook login and email signup requests through AuthAPIRequestController
 * and turns each outcome into UI. Every entry point stores the caller's listener, returns silently
 * when the network is unavailable, shows a progress dialog and sends the request. On success it
 * dismisses the dialog, asks PerkUserManager for user info, records a tracking event and notifies
 * the listener; on failure it shows an error alert instead. Signup differs in that the listener is
 * notified only after the user confirms a thanks dialog. The progress dialog and listener live in
 * fields of the single shared instance, so overlapping calls share them.
 */
package com.jalsafen.scratchandwin.aphone.authentication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;
import android.widget.Toast;

import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.request.auth.AuthAPIRequestController;
import com.jalsafen.request.auth.AuthenticatedSession;
import com.jalsafen.request.model.Gender;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.authentication.login.LoginActivity;
import com.jalsafen.scratchandwin.aphone.authentication.signup.SignupActivity;
import com.jalsafen.scratchandwin.aphone.events.EventTrackingManager;
import com.jalsafen.scratchandwin.aphone.events.TrackingEvents;
import com.jalsafen.scratchandwin.aphone.user.PerkUserManager;
import com.jalsafen.scratchandwin.aphone.utility.AppUtility;
import com.jalsafen.util.PerkLogger;

import java.util.Date;

/**
 * {@code LoginSignupManager} is responsible for
 * handling login and signup process. It handles
 * the API calls.
 */
public final class LoginSignupManager {

    private static final String LOG_TAG = "LoginSignupManager";
    /**
     * One shared instance serves every screen, which is why listener and dialog state persist
     * between calls.
     */
    public static final LoginSignupManager INSTANCE = new LoginSignupManager();

    /**
     * Holds only the most recent progress dialog; showProgressDialog overwrites it without closing
     * an older one, and dismissProgressDialog acts on whichever is stored.
     */
    private ProgressDialog progressDialog;
    /**
     * Response callbacks and the signup confirm button read this field rather than the method
     * argument, so if a second call starts before the first response arrives, the first result
     * notifies the second caller's listener.
     */
    private ILoginSignupManager iLoginSignupManager;

    /**
     * This interface is responsible for
     * handling response from login
     * signup process.
     */
    public interface ILoginSignupManager {

        /**
         * This method will notify
         * the caller on login
         * signup process success.
         */
        void onAuthenticationSuccessful();
    }

    private LoginSignupManager() {

    }

    /**
     * Package-private entry point reached after the Facebook SDK login; the token and timestamp
     * are handed straight to authenticateWithFacebook.
     */
    void loginWithFacebook(@NonNull Context context, @NonNull String fbAccessToken, @NonNull
            String jsonTimestamp, @NonNull final ILoginSignupManager iLoginSignupManager) {

        this.iLoginSignupManager = iLoginSignupManager;

        if (AppUtility.isNetworkNotAvailable(context)) {
            PerkLogger.d(LOG_TAG, "loginWithEmail: Returning as network is unavailable!");
            return;
        }

        // This progress dialog can be cancelled by the user, which closes it without stopping the
        // request; the response callbacks still run afterwards.
        showProgressDialog(context, "Logging in...");

        PerkLogger.d(LOG_TAG, "Logging in with facebook...");
        AuthAPIRequestController.INSTANCE.authenticateWithFacebook(context,
                fbAccessToken, jsonTimestamp, new OnRequestFinishedListener<AuthenticatedSession>() {
                    @Override
                    public void onSuccess(@NonNull AuthenticatedSession serverResponse, @Nullable
                    String success) {
                        // The dialog is closed before any toast or alert so it does not sit over
                        // them.
                        dismissProgressDialog();

                        PerkLogger.d(LOG_TAG, "Log in successful!");
                        Toast.makeText(context, "Succesfully authenticated!", Toast.LENGTH_SHORT).show();
                        PerkUserManager.INSTANCE.getUserInfo(context);
                        // The tracking event depends on the screen type: a LoginActivity context
                        // records LOGIN_FACEBOOK, a SignupActivity context records
                        // SIGN_UP_FACEBOOK, and any other context records no event, though the
                        // listener is still notified.
                        if (context instanceof LoginActivity) {
                            EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.LOGIN_FACEBOOK);
                        } else if (context instanceof SignupActivity) {
                            EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.SIGN_UP_FACEBOOK);
                        }

                        LoginSignupManager.this.iLoginSignupManager.onAuthenticationSuccessful();
                    }

                    @Override
                    public void onFailure(@NonNull ErrorType errorType, @Nullable
                    PerkResponse<AuthenticatedSession> error) {
                        dismissProgressDialog();

                        // When the failure carries no response object, the invalid_state string
                        // resource is shown instead of a server message.
                        String message = error != null ? error.getMessage() :
                                context.getResources().getString(R.string.invalid_state);
                        PerkLogger.d(LOG_TAG, "Log in failed! " + message);
                        showAlertDialogOnAPIFailure(context, message);
                    }
                });
    }

    /**
     * This method will request perk server
     * to log in user with his email id and
     * password.
     */
    public void loginWithEmail(@NonNull Context context, @NonNull String email, @NonNull String password,
                        @NonNull final ILoginSignupManager iLoginSignupManager) {
        // Stored first, so even the early return on no network replaces the previously stored
        // listener.
        this.iLoginSignupManager = iLoginSignupManager;

        if (AppUtility.isNetworkNotAvailable(context)) {
            PerkLogger.d(LOG_TAG, "loginWithEmail: Returning as network is unavailable!");
            return;
        }

        showProgressDialog(context, "Logging in...");

        PerkLogger.d(LOG_TAG, "Logging in with email...");
        AuthAPIRequestController.INSTANCE.authenticateWithEmail(context, email, password,
                new OnRequestFinishedListener<AuthenticatedSession>() {
                    @Override
                    public void onSuccess(@NonNull AuthenticatedSession serverResponse, @Nullable
                    final String success) {
                        dismissProgressDialog();

                        PerkLogger.d(LOG_TAG, "Log in successful!");
                        Toast.makeText(context, "Succesfully authenticated!", Toast.LENGTH_SHORT)
                                .show();
                        PerkUserManager.INSTANCE.getUserInfo(context);
                        // Email login always records LOGIN_EMAIL_SUBMIT, whichever screen called
                        // it.
                        EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.LOGIN_EMAIL_SUBMIT);
                        LoginSignupManager.this.iLoginSignupManager.onAuthenticationSuccessful();
                    }

                    @Override
                    public void onFailure(@NonNull ErrorType errorType, @Nullable
                    PerkResponse<AuthenticatedSession> error) {
                        dismissProgressDialog();

                        String message = error != null ? error.getMessage() :
                                context.getResources().getString(R.string.invalid_state);
                        PerkLogger.d(LOG_TAG, "Log in failed! " + message);
                        showAlertDialogOnAPIFailure(context, message);
                    }
                });
    }

    /**
     * This method will request perk server
     * to create an account for the user with
     * user's input email id.
     * <p>
     * After successful account creation it
     * will show a dialog to user to confirm
     * his email id.
     */
    public void signUpWithEmail(@NonNull Context context, @NonNull String email,
                                @NonNull String password, @NonNull Gender gender,
                                @Nullable Date dateOfBirth,
                                @NonNull final ILoginSignupManager iLoginSignupManager) {
        this.iLoginSignupManager = iLoginSignupManager;

        if (AppUtility.isNetworkNotAvailable(context)) {
            PerkLogger.d(LOG_TAG, "signUpWithEmail: Returning as network is unavailable!");
            return;
        }

        showProgressDialog(context, "Setting up an account for you!");

        PerkLogger.d(LOG_TAG, "Signing up with email...");
        // The password argument is sent twice, filling both password parameters of
        // registerWithEmail; dateOfBirth may be null.
        AuthAPIRequestController.INSTANCE.registerWithEmail(context, email, password, password,
                gender, dateOfBirth, new OnRequestFinishedListener<AuthenticatedSession>() {
                    @Override
                    public void onSuccess(@NonNull AuthenticatedSession serverResponse, @Nullable
                    String success) {
                        dismissProgressDialog();
                        PerkLogger.d(LOG_TAG, "Sign up successful!");
                        PerkUserManager.INSTANCE.getUserInfo(context);
                        EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.SIGN_UP_EMAIL_SUBMIT);
                        // Unlike the login paths, success here does not notify the listener
                        // directly; that waits for the OK button of the confirm dialog.
                        showSignupConfirmDialog(context);
                    }

                    @Override
                    public void onFailure(@NonNull ErrorType errorType, @Nullable
                    PerkResponse<AuthenticatedSession> error) {
                        dismissProgressDialog();

                        String message =
                                null != error ? error.getMessage() : context.getResources()
                                        .getString(R.string.invalid_state);
                        PerkLogger.d(LOG_TAG, "Sign up failed! " + message);
                        showAlertDialogOnAPIFailure(context, message);
                    }
                });
    }

    /**
     * After successful signup user
     * will be showed this dialog.
     */
    private void showSignupConfirmDialog(@NonNull Context context) {
        // Cancel on outside touch and on back are disabled, so the OK button is the only way to
        // close it and continue.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Thanks for Signing Up!");
        alertDialog.setMessage("Don't forget to confirm your email to unlock your points.");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtility.dismissDialog(dialog);
                        // Calls whichever listener is stored at click time, which a later login or
                        // signup call may have replaced.
                        iLoginSignupManager.onAuthenticationSuccessful();
                    }
                });
        AppUtility.showAlertDialog(alertDialog);
    }

    private void showAlertDialogOnAPIFailure(@NonNull Context context, @Nullable String errorMsg) {
        // Also non-cancelable; its OK button only closes the alert, and no failure path calls the
        // listener.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(context.getString(R.string.error_title));
        alertDialog.setMessage(errorMsg);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtility.dismissDialog(dialog);
                    }
                });
        AppUtility.showAlertDialog(alertDialog);
    }

    /**
     * Builds a new dialog on every call, so the context must be able to host a window, such as an
     * Activity.
     */
    private void showProgressDialog(@NonNull Context context, String msg) {
        progressDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
        progressDialog.setMessage(msg);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // Dismissing a dialog whose activity window is already gone can throw BadTokenException or
        // IllegalArgumentException; both are logged and swallowed so a late response does not
        // crash the app.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (WindowManager.BadTokenException e) {
            PerkLogger.e(LOG_TAG, "error while dismissing the progress dialog", e);
        } catch (IllegalArgumentException e) {
            PerkLogger.e(LOG_TAG, "error while dismissing the progress dialog", e);
        }
    }
}
