package com.jalsafen.scratchandwin.aphone.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalsafen.request.auth.AuthAPIRequestController;
import com.jalsafen.scratchandwin.aphone.authentication.UserInfoValidator;
import com.jalsafen.scratchandwin.aphone.events.EventTrackingManager;
import com.jalsafen.scratchandwin.aphone.events.TrackingEvents;
import com.jalsafen.scratchandwin.aphone.homescreen.HomeActivity;
import com.jalsafen.scratchandwin.aphone.onesignal.PerkOneSignalOpenedHandler;
import com.jalsafen.scratchandwin.aphone.walkthrough.WalkthroughActivity;

/**
 * Launcher screen: a user with a stored session goes to the home screen, which also gets the
 * target of an opened notification; anyone else goes to the walkthrough.
 */
public class SplashActivity extends AppCompatActivity {

    public static final String EXTRA_NOTIFICATION_TYPE = "notification_type";
    public static final String EXTRA_NOTIFICATION_VALUE = "notification_value";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.APP_LAUNCH);
        final Intent intent;
        if (UserInfoValidator.isAuthenticated(
                AuthAPIRequestController.INSTANCE.getCurrentAuthenticatedSessionDetails(this))) {
            intent = new Intent(this, HomeActivity.class);
            intent.putExtra(EXTRA_NOTIFICATION_TYPE, PerkOneSignalOpenedHandler.onesignalNotificationType);
            intent.putExtra(EXTRA_NOTIFICATION_VALUE, PerkOneSignalOpenedHandler.onesignalNotificationValue);
        } else {
            intent = new Intent(this, WalkthroughActivity.class);
        }
        // The opened notification is handed on once, then forgotten
        PerkOneSignalOpenedHandler.onesignalNotificationType = "";
        PerkOneSignalOpenedHandler.onesignalNotificationValue = "";
        startActivity(intent);
        finish();
    }
}
