/*
 * Keeps a reference to the current foreground activity and reports foreground changes to comScore
 * Analytics, through the Android activity lifecycle callbacks. The single INSTANCE holds the
 * activity in a PerkWeakReference, which the started, resumed and stopped callbacks replace or
 * clear. Worked order when activity A opens B: B is created (A is still held, so nothing changes),
 * B is started (B replaces A), then A is stopped (A is no longer held, so B stays).
 */
package com.jalsafen.scratchandwin.aphone.utility;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.comscore.Analytics;
import com.jalsafen.util.PerkLogger;
import com.jalsafen.util.reference.PerkWeakReference;

public final class AppActivityUtil implements Application.ActivityLifecycleCallbacks {

    /**
     * Only instance; the private constructor stops others from being made.
     */
    public static final AppActivityUtil INSTANCE = new AppActivityUtil();
    private static final String LOG_TAG = "AppActivityUtil";
    /**
     * Null when no activity is held; a non-null reference can still hand back null from get().
     */
    private PerkWeakReference<Activity> mCurrentActivityRef;

    private AppActivityUtil() {
    }

    /**
     * Returns null both when no reference is stored and when the stored reference's get() yields
     * null.
     */
    public Activity getCurrentActivity() {
        Activity mCurrentActivity = null;
        if (mCurrentActivityRef != null) {
            mCurrentActivity = mCurrentActivityRef.get();
        }
        return mCurrentActivity;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        PerkLogger.d(LOG_TAG, "Activity created: " + activity);
        Activity mCurrentActivity = null;
        if (mCurrentActivityRef != null) {
            mCurrentActivity = mCurrentActivityRef.get();
        }
        // A created activity is recorded only when nothing usable is held, so creation never
        // displaces an activity that is already tracked.
        if (mCurrentActivity == null) {
            mCurrentActivityRef = new PerkWeakReference<>(activity);
        }
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        PerkLogger.d(LOG_TAG, "Activity started: " + activity);
        // Starting always wins: the old reference is cleared and the newly started activity
        // becomes current, whatever was held before.
        if (mCurrentActivityRef != null) {
            mCurrentActivityRef.clear();
            mCurrentActivityRef = null;
        }
        mCurrentActivityRef = new PerkWeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        PerkLogger.d(LOG_TAG, "Activity resumed: " + activity);
        Activity mCurrentActivity = null;
        if (mCurrentActivityRef != null) {
            mCurrentActivity = mCurrentActivityRef.get();
        }
        // Only when the resumed activity is the one already held is the reference rebuilt around
        // it; resuming a different activity leaves the held one unchanged.
        if (mCurrentActivity != null && mCurrentActivity.equals(activity)) {
            mCurrentActivityRef.clear();
            mCurrentActivityRef = null;
            mCurrentActivityRef = new PerkWeakReference<>(activity);
        }
        // Paired with notifyExitForeground in onActivityPaused, so each resume/pause cycle reports
        // one foreground enter and exit.
        Analytics.notifyEnterForeground();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PerkLogger.d(LOG_TAG, "Activity paused: " + activity);
        Analytics.notifyExitForeground();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        PerkLogger.d(LOG_TAG, "Activity stopped: " + activity);
        Activity mCurrentActivity = null;
        if (mCurrentActivityRef != null) {
            mCurrentActivity = mCurrentActivityRef.get();
        }
        // Only the held activity clears the reference when it stops; a stop from an older
        // activity, as in the A-to-B case, leaves the newer one in place.
        if (mCurrentActivity != null && mCurrentActivity.equals(activity) && mCurrentActivityRef != null) {
            mCurrentActivityRef.clear();
            mCurrentActivityRef = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        PerkLogger.d(LOG_TAG, "Activity destroyed: " + activity);
    }
}
