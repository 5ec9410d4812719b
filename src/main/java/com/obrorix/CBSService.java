/*
 * Started, unbound service that asks the system to restart it (START_STICKY) after it is killed,
 * and logs its lifecycle through CBSManager. When the user removes the app's task, it shuts down
 * the YuMe SDK and ignores any error from that call. onBind returns null, so clients can't bind to
 * it.
 */
package com.obrorix;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obrorix.adsdks.yume.YuMeInterface;

public class CBSService extends Service {
    protected final String TAG = getClass().getName();
    @Override
    public void onCreate() {
        super.onCreate();

        CBSManager.cbsLog(TAG,"onCreate(): Service Started.");
    }
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        CBSManager.cbsLog(TAG,"onStarCommand(): Received id " + startId + ": " + intent);
        // We want this service to continue running until it is explicitly stopped, so return sticky.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        CBSManager.cbsLog(TAG,"AS onTaskRemoved called");
        try {
            YuMeInterface.getYuMeInterface().deInitYuMeSDK();
        } catch (Exception ex) {
        }
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
