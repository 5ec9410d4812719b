/*
 * Asks the server whether the running app version should be replaced and, if so, opens
 * VersionCheckActivity over the current activity. The constructor starts the check at once. It
 * needs a current activity from AppActivityUtil and a working network, and it reads the installed
 * versionName from PackageManager. It then sends that version, with the Android ID and product
 * identifier, through SnwApiController.getAppUpdateInfo. The answer arrives asynchronously in the
 * listener, which acts only when isUpdate is true and passes isForceUpdate on as the "force"
 * extra.
 */
package com.jalsafen.scratchandwin.aphone.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.request.util.DeviceInfoUtil;
import com.jalsafen.scratchandwin.aphone.api.SnwApiController;
import com.jalsafen.scratchandwin.aphone.appupdate.model.AppUpdateDataModel;
import com.jalsafen.scratchandwin.aphone.utility.AppActivityUtil;
import com.jalsafen.scratchandwin.aphone.utility.AppUtility;
import com.jalsafen.util.DeviceInfo;
import com.jalsafen.util.PerkLogger;

public class AppVersionUpdateCheck {

    /**
     * Creating an instance is enough to start the check, with no separate call needed. Every new
     * instance sends another request.
     */
    public AppVersionUpdateCheck() {
        checkForAppUpdate();
    }

    private static final String LOG_TAG = "UpdateAppVersion";

    private void checkForAppUpdate() {
        final Activity currentActivity = AppActivityUtil.INSTANCE.getCurrentActivity();
        // With no foreground activity there is nothing to launch the prompt from, so the check
        // ends before any request is made.
        if (currentActivity == null) {
            PerkLogger.logError(LOG_TAG, "There is no valid activity to show the force update view");
            return;
        }
        if (AppUtility.isNetworkNotAvailable(currentActivity)) {
            PerkLogger.d(LOG_TAG, "Returning as network is unavailable!");
            return;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = currentActivity.getApplicationContext().getPackageManager().getPackageInfo(currentActivity.getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            PerkLogger.e(getClass().getSimpleName(), "NameNotFoundException " + ex);
        }
        // If the package lookup failed, packageInfo is still null and the check stops quietly
        // without calling the server.
        if (packageInfo == null)
            return;

        makeCall(currentActivity, packageInfo);
    }

    private void makeCall(final Activity currentActivity, PackageInfo packageInfo) {
        final Activity activity = currentActivity;
        // Uses the activity as the request Context; the same activity later starts
        // VersionCheckActivity once the response arrives.
        SnwApiController.INSTANCE.getAppUpdateInfo(currentActivity, DeviceInfo.INSTANCE.getAndroidId(currentActivity),
                DeviceInfoUtil.INSTANCE.getProductIdentifier(currentActivity),
                packageInfo.versionName, new OnRequestFinishedListener<AppUpdateDataModel>() {
                    @Override
                    public void onSuccess(@NonNull AppUpdateDataModel appUpdateDataModel, @Nullable String message) {
                        // If no update is needed, nothing happens. Both update branches start the
                        // same activity with REORDER_TO_FRONT, which brings an existing
                        // VersionCheckActivity in the task forward instead of stacking a second
                        // one. They differ only in the force extra.
                        if (appUpdateDataModel.isUpdate()) {
                            if (appUpdateDataModel.isForceUpdate()) {
                                Intent intent = new Intent(activity, VersionCheckActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("force", true);
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, VersionCheckActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("force", false);
                                activity.startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse<AppUpdateDataModel> perkResponse) {

                    }
                });

    }
}
