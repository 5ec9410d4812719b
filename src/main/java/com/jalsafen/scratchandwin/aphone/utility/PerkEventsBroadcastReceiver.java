package com.jalsafen.scratchandwin.aphone.utility;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.jalsafen.request.auth.AuthAPIRequestController;
import com.jalsafen.scratchandwin.aphone.appupdate.VersionCheckActivity;
import com.jalsafen.scratchandwin.aphone.user.PerkUserManager;
import com.jalsafen.scratchandwin.aphone.walkthrough.WalkthroughActivity;
import com.jalsafen.util.PerkLogger;

/**
 * Receives the app-wide local broadcasts (log out, force update, points updated) for the activity
 * it was made for. The activity registers it with {@link #registerReceiver()} and unregisters it
 * from the LocalBroadcastManager when it is destroyed.
 */
public final class PerkEventsBroadcastReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "PerkEventsBroadcastReceiver";
    private static final String ACTION_LOG_OUT = "com.jalsafen.action.LOG_OUT";
    private static final String ACTION_FORCE_UPDATE = "com.jalsafen.action.FORCE_UPDATE";
    /**
     * The web pages send the first name, the referral screens the second.
     */
    private static final String ACTION_POINTS_UPDATED = "com.jalsafen.action.POINTS_UPDATED";
    private static final String ACTION_POINTS_UPDATE = "com.jalsafen.action.POINTS_UPDATE";
    private final Activity mActivity;

    public PerkEventsBroadcastReceiver(@NonNull final Activity activity) {
        mActivity = activity;
    }

    public void registerReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_LOG_OUT);
        intentFilter.addAction(ACTION_FORCE_UPDATE);
        intentFilter.addAction(ACTION_POINTS_UPDATED);
        intentFilter.addAction(ACTION_POINTS_UPDATE);
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        PerkLogger.d(LOG_TAG, "Received " + action + " in " + mActivity);
        if (ACTION_LOG_OUT.equals(action)) {
            logOut();
        } else if (ACTION_FORCE_UPDATE.equals(action)) {
            final Intent appUpdateIntent = new Intent(mActivity, VersionCheckActivity.class);
            appUpdateIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            appUpdateIntent.putExtra("force", true);
            mActivity.startActivity(appUpdateIntent);
        } else if (ACTION_POINTS_UPDATED.equals(action) || ACTION_POINTS_UPDATE.equals(action)) {
            PerkUserManager.INSTANCE.getUserInfo(mActivity);
        }
    }

    /**
     * Every open activity gets the broadcast and closes; the first one to receive it ends the
     * session and opens the walkthrough in a new task.
     */
    private void logOut() {
        if (AuthAPIRequestController.INSTANCE.getCurrentAuthenticatedSessionDetails(mActivity) != null) {
            AuthAPIRequestController.INSTANCE.resetAuthenticationSession(mActivity);
            PerkPreferencesManager.INSTANCE.clearAllPreferences();
            PerkUserManager.INSTANCE.getUser().set(null);
            final Intent walkthroughIntent = new Intent(mActivity, WalkthroughActivity.class);
            walkthroughIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mActivity.startActivity(walkthroughIntent);
        }
        mActivity.finish();
    }
}
