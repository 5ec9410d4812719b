/*
 * Checks the push path from receipt to notification. A receive intent goes to
 * GcmBroadcastReceiver, and the service intent it starts is handed by hand to
 * GcmIntentService.onHandleIntent. The posted notification is then read back through the shadow
 * NotificationManager. The same service instance is reused for a browser-link push and then a
 * send-error push, so the order matters: each later check reads the notification under id 0, which
 * the step before either posted or cleared with cancelAll.
 */
package com.jalsafen.scratchandwin.aphone.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jalsafen.scratchandwin.aphone.constants.StringConstants;
import com.jalsafen.scratchandwin.aphone.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

    /**
     * Builds a receive intent with the push extras. The URL extra is a numeric prefix and a target
     * joined by a colon: "2:1" leads to game 1 through the splash screen, and a "3:" prefix opens
     * a web link.
     */
    private static Intent push(String url) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("URL", url);
        intent.putExtra("contentTitle", "Scratch now");
        intent.putExtra("alert", "New cards are waiting");
        intent.putExtra("tickerText", "New cards");
        intent.putExtra("notification_id", "77");
        return intent;
    }

    @Test
    public void pushBecomesNotificationThatOpensTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver hands the push on to the service under a wake lock.
        shadowOf(app).clearStartedServices();
        new GcmBroadcastReceiver().onReceive(app, push("2:1"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());

        // The service is built directly and onHandleIntent is called on the test thread, so its
        // notification can be checked right after the call.
        GcmIntentService service = Robolectric.buildService(GcmIntentService.class).create().get();
        service.onHandleIntent(started);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The posted notification is read under id 0; the push's "77" is checked separately, in
        // StringConstants._pnNotificationID.
        Notification notification = shadowOf(nm).getNotification(0);
        assertNotNull(notification);
        assertEquals("Scratch now", shadowOf(notification).getContentTitle().toString());
        assertEquals("New cards are waiting", shadowOf(notification).getContentText().toString());
        // getSavedIntent unwraps the Intent held by the content PendingIntent; for "2:1" it
        // targets SplashActivity and carries the deep link in the PNHandler extra.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("perkscratch://game:1", opens.getStringExtra("PNHandler"));
        assertEquals("77", StringConstants._pnNotificationID);

        // A "3:" push opens its link in the browser.
        service.onHandleIntent(push("3:https://promo.example/page"));
        // Posting again under the same id replaces the first notification, so id 0 now holds the
        // "3:" push and its saved intent is an ACTION_VIEW on the link.
        opens = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("https://promo.example/page", opens.getDataString());

        // A send error posts nothing.
        nm.cancelAll();
        Intent error = push("");
        error.putExtra("message_type", "send_error");
        service.onHandleIntent(error);
        assertNull(shadowOf(nm).getNotification(0));
    }
}
