package com.obrorix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks the app's activity in the foreground. CBSManager sets it up at init; it keeps
 * CBSManager.mTopActivity pointing at the resumed activity (an ad network's own screen
 * included), which the ironSource wrappers finish after the entry's pass seconds.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground sInstance;

    /**
     * Registers the tracker with the application once; later calls return the same tracker.
     */
    public static Foreground get(Application application) {
        if (sInstance == null) {
            sInstance = new Foreground();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        CBSManager.mTopActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (CBSManager.mTopActivity == activity) {
            CBSManager.mTopActivity = null;
        }
    }
}
