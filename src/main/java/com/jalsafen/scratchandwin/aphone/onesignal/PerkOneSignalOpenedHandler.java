/*
 * Handles a tapped OneSignal push notification by recording what it points to and reopening the
 * app at SplashActivity. The target is written to two public static fields: a type, "url" or
 * "page", and its value. Other code can read them once the splash screen starts. A launch URL is
 * used only when the payload carries no additional data. When additional data exists, a page key
 * takes precedence over a url key.
 */
package com.jalsafen.scratchandwin.aphone.onesignal;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.jalsafen.scratchandwin.aphone.splash.SplashActivity;

import org.json.JSONObject;

public class PerkOneSignalOpenedHandler implements OneSignal.NotificationOpenedHandler {

    /**
     * Shared static state, overwritten by each handled open; both become null after a notification
     * with neither data nor launch URL.
     */
    public static String onesignalNotificationType = "";
    public static String onesignalNotificationValue = "";
    public static final String ONESIGNAL_ADDITIONAL_DATA_KEY_URL = "url";
    public static final String ONESIGNAL_ADDITIONAL_DATA_KEY_PAGE = "page";
    private final Context mContext;

    public PerkOneSignalOpenedHandler(final Context context) {
        mContext = context;
    }

    @Override
    public void notificationOpened(final OSNotificationOpenResult result) {
        final JSONObject data = result.notification.payload.additionalData;
        final Intent intent = new Intent(mContext.getApplicationContext(), SplashActivity.class);

        // Without additional data, only the launch URL can give a target; if there is none, both
        // fields are cleared to null.
        if (data == null) {
            if (result.notification.payload.launchURL != null) {
                Log.i("OneSignal", "launch url " + result.notification.payload.launchURL);
                onesignalNotificationType = ONESIGNAL_ADDITIONAL_DATA_KEY_URL;
                onesignalNotificationValue = result.notification.payload.launchURL;
            } else {
                onesignalNotificationType = null;
                onesignalNotificationValue = null;
            }
        } else if (data.optString(ONESIGNAL_ADDITIONAL_DATA_KEY_PAGE, null) != null) {
            Log.i("OneSignal", "page additional data" + data.optString(ONESIGNAL_ADDITIONAL_DATA_KEY_PAGE, null));
            onesignalNotificationType = ONESIGNAL_ADDITIONAL_DATA_KEY_PAGE;
            onesignalNotificationValue = data.optString(ONESIGNAL_ADDITIONAL_DATA_KEY_PAGE, null);
        } else if (data.optString(ONESIGNAL_ADDITIONAL_DATA_KEY_URL, null) != null) {
            Log.i("OneSignal", "url additional data" + data.optString(ONESIGNAL_ADDITIONAL_DATA_KEY_URL, null));
            onesignalNotificationType = ONESIGNAL_ADDITIONAL_DATA_KEY_URL;
            onesignalNotificationValue = data.optString(ONESIGNAL_ADDITIONAL_DATA_KEY_URL, null);
        }
        // When data exists but holds neither key, both static fields keep the previous
        // notification's values. NEW_TASK allows the start from a non-activity context, and
        // CLEAR_TOP removes activities above an existing SplashActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        mContext.startActivity(intent);
    }
}
