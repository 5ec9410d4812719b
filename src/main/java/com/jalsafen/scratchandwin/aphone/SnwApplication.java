package com.jalsafen.scratchandwin.aphone;

import android.app.Application;
import android.support.annotation.NonNull;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.jalsafen.request.auth.SecretKeys;
import com.jalsafen.request.auth.SecretKeysRequester;
import com.jalsafen.request.util.DeviceInfoUtil;
import com.jalsafen.scratchandwin.aphone.constants.AppConstants;
import com.jalsafen.scratchandwin.aphone.events.EventTrackingManager;
import com.jalsafen.scratchandwin.aphone.onesignal.PerkOneSignalOpenedHandler;
import com.jalsafen.scratchandwin.aphone.utility.AppActivityUtil;
import com.jalsafen.scratchandwin.aphone.utility.PerkPreferencesManager;
import com.jalsafen.scratchandwin.aphone.utils.Perkalytics;
import com.onesignal.OneSignal;

/**
 * The application: sets up the preferences, the current-activity tracking and the SDKs before any
 * screen starts, and hands the request library the secret keys it signs requests with.
 */
public class SnwApplication extends Application implements SecretKeysRequester {

    @Override
    public void onCreate() {
        super.onCreate();
        PerkPreferencesManager.INSTANCE.initSharedPreferences(this);
        registerActivityLifecycleCallbacks(AppActivityUtil.INSTANCE);

        // The events logger needs the Facebook SDK initialised first
        FacebookSdk.sdkInitialize(this);
        EventTrackingManager.INSTANCE.setAppEventsLogger(AppEventsLogger.newLogger(this));
        Perkalytics.init(AppConstants.PERKALYTICS_API_KEY, DeviceInfoUtil.INSTANCE.getDeviceInfo(this));
        new FlurryAgent.Builder().build(this, getString(R.string.flurry_api_key));

        // Opening a notification restarts the app at the splash screen
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new PerkOneSignalOpenedHandler(this))
                .init();
    }

    @NonNull
    @Override
    public SecretKeys getSecretKeys() {
        return new SecretKeys(getString(R.string.viggle_api_secret_key),
                getString(R.string.viggle_auth_client_id),
                getString(R.string.viggle_auth_product_identifier),
                getString(R.string.viggle_auth_prod_secret_key),
                getString(R.string.viggle_auth_dev_secret_key));
    }
}
