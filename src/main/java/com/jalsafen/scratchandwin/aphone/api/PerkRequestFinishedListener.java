/*
 * Wraps another request listener and applies app-wide handling before passing results on. The
 * wrapped listener is held only through a PerkWeakReference, is fetched with remove() in each
 * callback, and receives the call only when that returns non-null. On failure the error type is
 * handled first. An unauthorized or suspended account opens a non-cancelable dialog that logs the
 * user out, and a forced update starts VersionCheckActivity. Any other error shows a toast on the
 * current activity when the network is reported available.
 */
package com.jalsafen.scratchandwin.aphone.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.appupdate.VersionCheckActivity;
import com.jalsafen.scratchandwin.aphone.utility.AppActivityUtil;
import com.jalsafen.scratchandwin.aphone.utility.AppUtility;
import com.jalsafen.util.PerkLogger;
import com.jalsafen.util.reference.AnonymousClassAnnotation;
import com.jalsafen.util.reference.PerkWeakReference;

@AnonymousClassAnnotation
public class PerkRequestFinishedListener<T> implements OnRequestFinishedListener<T> {

    private static final String LOG_TAG = "PerkRequestFinishedListener";
    private final PerkWeakReference<OnRequestFinishedListener<T>> mOriginalListenerRef;

    /**
     * Package-private, so wrappers can only be created from within the api package.
     */
    PerkRequestFinishedListener(@NonNull OnRequestFinishedListener<T> originalListener) {
        mOriginalListenerRef = new PerkWeakReference<>(originalListener);
    }

    @Override
    public void onSuccess(@NonNull T result, @Nullable String message) {
        // If remove() yields null, the result is dropped without any notice.
        OnRequestFinishedListener<T> originalListener = mOriginalListenerRef.remove();
        if (originalListener != null) {
            originalListener.onSuccess(result, message);
        }
    }

    @Override
    public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse<T> perkResponse) {
        // This switch runs before forwarding, so the wrapped listener's onFailure is called after
        // the dialog, update screen or toast has been started.
        switch (errorType) {
            case UNAUTHORIZED:
            case ACCOUNT_SUSPENDED:
                showSessionExpiredView();
                break;
            case FORCE_UPDATE:
                handleForceUpdate(errorType.getErrorDetails());
                break;
            default: {
                Activity activity = AppActivityUtil.INSTANCE.getCurrentActivity();
                // The toast is skipped when there is no current activity or when
                // isNetworkNotAvailable reports no network.
                if (activity != null && !AppUtility.isNetworkNotAvailable(activity)) {
                    // Uses the server message when a response exists, and otherwise the
                    // invalid_state string.
                    String message = perkResponse != null ? perkResponse.getMessage() : activity.getResources().getString(R.string.invalid_state);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
        OnRequestFinishedListener<T> originalListener = mOriginalListenerRef.remove();
        if (originalListener != null) {
            originalListener.onFailure(errorType, perkResponse);
        }
    }

    /**
     * Returns without starting the update screen if there is no current activity, no error
     * details, or no app details. The details are only checked here, not passed on.
     */
    private void handleForceUpdate(@Nullable com.jalsafen.request.model.Error errorDetails) {
        AppActivityUtil appActivityUtil;
        appActivityUtil = AppActivityUtil.INSTANCE;
        final Activity activity = appActivityUtil.getCurrentActivity();
        if (activity == null) {
            PerkLogger.e(LOG_TAG, "There is no valid activity to show the session expired dialog view");
            return;
        }

        if (errorDetails == null) {
            PerkLogger.logError(LOG_TAG, "Error details are not valid when trying to show force update view");
            return;
        }

        if (errorDetails.getAppDetails() == null) {
            PerkLogger.logError(LOG_TAG, "App details are not valid when trying to show force update view");
            return;
        }

        final Intent appUpdateIntent = new Intent(activity, VersionCheckActivity.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing VersionCheckActivity forward instead
        // of stacking a new one, and the "force" extra is set to true.
        appUpdateIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        appUpdateIntent.putExtra("force", true);
        activity.startActivity(appUpdateIntent);
    }

    private void showSessionExpiredView() {
        final Activity activity;
        activity = AppActivityUtil.INSTANCE.getCurrentActivity();
        if (activity == null) {
            PerkLogger.e(LOG_TAG, "There is no valid activity to show the session expired dialog view");
            return;
        }

        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(activity.getString(R.string.error_title));
        alertDialog.setMessage(activity.getString(R.string.session_expired_message));
        // Together these stop back presses and outside taps from dismissing the dialog, so the OK
        // button is the only way out.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        AppUtility.dismissDialog(dialog);
                        PerkLogger.d(LOG_TAG, "Logging out user on session expiry");
                        // After the dialog is dismissed, the user is logged out and the activity
                        // that showed the dialog is finished.
                        AppUtility.logOutUser(activity);
                        activity.finish();
                    }
                });

        AppUtility.showAlertDialog(alertDialog);
    }
}
