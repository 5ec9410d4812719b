/*
 * Runs one interstitial video ad from start to finish, with all state held in static fields, so
 * only one ad is tracked at a time. startAd stores the caller's settings and callback, starts a
 * 15-second watchdog and launches a background loader. When the loaded group arrives, setAdGroup
 * attaches the shared observer and shows the group at once. The run ends through adDidFinishAd,
 * reached from a group completion or error event, from an empty or failed load, or from the
 * watchdog firing. The reported success means the ad started and, when a minimum duration is set,
 * ran at least that many whole seconds.
 */
package com.obrorix.adsdks.spotx;

import android.os.AsyncTask;
import android.os.CountDownTimer;

import com.obrorix.CBSManager;
import com.obrorix.adsdks.AdSDKCallback;
import com.brarevio.v3.SpotX;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;
import com.brarevio.v3.view.InterstitialPresentationController;

import java.util.concurrent.TimeUnit;

public class PerkSpotXAd {

    private final static String TAG = PerkSpotXAd.class.getName();
    static PerkAdLoader objPerkAdLoader;
    /**
     * Watchdog that is cancelled by the first group or ad start; if it fires first, the run is
     * reported as finished, unsuccessfully unless onStart already ran.
     */
    static CountDownTimer m_forceStopTimer = null;
    private static SpotXAdGroup _nextAdGroup;
    private static long m_nStartTime = 0L;
    /**
     * Set true only in onStart, reset by startAd, and possibly cleared again by
     * checkForAdMinDuration.
     */
    private static boolean m_bAdSuccess = false;
    static AdSDKCallback m_callback;
    private static String m_url;
    private static String m_identifier;
    private static int m_ad_duration_min = 0;
    static SpotXAdGroup.Observer _observer = new SpotXAdGroup.Observer() {
        @Override
        public void onTimeUpdate(SpotXAd spotXAd, int i) {

        }

        @Override
        public void onGroupStart() {
            // Once playback begins, the watchdog must not report the run as finished while the ad
            // plays.
            stopTimerForceStop();
            CBSManager.cbsLog(TAG, "onGroupStart");
        }

        @Override
        public void onStart(SpotXAd spotXAd) {
            stopTimerForceStop();
            // Read by checkForAdMinDuration to measure how long the ad ran.
            m_nStartTime = System.currentTimeMillis();
            CBSManager.cbsLog(TAG, "Ad was started.");
            m_bAdSuccess = true;
        }

        @Override
        public void onComplete(SpotXAd spotXAd) {
            CBSManager.cbsLog(TAG, "onComplete");
        }

        @Override
        public void onSkip(SpotXAd spotXAd) {
            CBSManager.cbsLog(TAG, "onSkip");
        }

        @Override
        public void onError(SpotXAd spotXAd, Error error) {
            stopTimerForceStop();
            CBSManager.cbsLog(TAG, "onError");
            // An error ends the run here; a later onGroupComplete reaches adDidFinishAd with a
            // null callback and reports nothing.
            adDidFinishAd();
        }

        @Override
        public void onGroupComplete() {
            CBSManager.cbsLog(TAG, "onGroupComplete");
            adDidFinishAd();
        }

        @Override
        public void onClick(SpotXAd spotXAd) {
            CBSManager.cbsLog(TAG, "onClick");
        }
    };

    public static void startAd(String strIdentifier, String strUrl, int min_duration, AdSDKCallback callback) {

        CBSManager.cbsLog(TAG, "startAd");

        m_ad_duration_min = min_duration;
        m_callback = callback;
        m_identifier = strIdentifier;
        m_url = strUrl;
        // Reset so that a previous run's success does not carry over into this one.
        m_bAdSuccess = false;

        SpotX.initialize(CBSManager.m_cbsActivity);
        SpotX.setConfigurationValue("use_in_app_browser", true);

        SpotX.setConfigurationValue("skippableTime", null);

        // The watchdog is started before the load, so it also covers the load, which itself waits
        // up to 15 seconds in doInBackground.
        startTimerForceStop();
        loadNextAd();
    }

    private static void loadNextAd() {

        // cancel(true) on a running loader keeps its onPostExecute from running, so only the new
        // loader delivers a group.
        if (objPerkAdLoader != null && objPerkAdLoader.getStatus() == AsyncTask.Status.RUNNING) {
            objPerkAdLoader.cancel(true);
            objPerkAdLoader = null;
        }
        objPerkAdLoader = new PerkAdLoader();
        objPerkAdLoader.execute();
    }

    /**
     * The callback is cleared before it is called, so later calls (for example onGroupComplete
     * after onError, or the timer firing) report nothing more.
     */
    private static void adDidFinishAd() {
        stopTimerForceStop();

        CBSManager.cbsLog(TAG, "adDidFinishAd");
        // Must run before m_bAdSuccess is read for the callback.
        checkForAdMinDuration();

        AdSDKCallback callback = m_callback;
        m_callback = null;
        if (callback != null) {

            CBSManager.cbsLog(TAG, "finishAd-4");
            callback.onAdFinished(m_bAdSuccess, "spotx");
        }

        CBSManager.cbsLog(TAG, "finishAd-3");
    }

    /**
     * Truncates to whole seconds, e.g. min 30 and 29,900 ms elapsed gives 29 seconds, so success
     * becomes false; a min of 0 or less skips the check.
     */
    private static void checkForAdMinDuration() {
        CBSManager.cbsLog(TAG, "m_ad_duration_min->" + m_ad_duration_min);
        CBSManager.cbsLog(TAG, "m_bAdSuccess->" + m_bAdSuccess);
        if (m_ad_duration_min > 0) {
            if (m_bAdSuccess) {
                long currentTime = System.currentTimeMillis();
                long diff = currentTime - m_nStartTime;
                int seconds = (int) (diff / 1000);
                CBSManager.cbsLog(TAG, "seconds->" + seconds);
                if (seconds < m_ad_duration_min) {
                    m_bAdSuccess = false;
                }
            }
        }
    }

    private static void startTimerForceStop() {
        stopTimerForceStop();
        // Equal total and interval lengths, so onFinish fires once after 15 seconds.
        m_forceStopTimer = new CountDownTimer(15000, 15000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                forceStopEverything();
            }
        }.start();
    }

    private static void stopTimerForceStop() {
        try {
            if (m_forceStopTimer != null)
                m_forceStopTimer.cancel();
        } catch (Exception ex) {

        }
    }

    private static void forceStopEverything() {
        CBSManager.cbsLog(TAG, "forceStopEverything");
        adDidFinishAd();
    }

    public static void showAd() {

        if (_nextAdGroup != null)
            InterstitialPresentationController.show(CBSManager.m_cbsActivity, _nextAdGroup);
    }

    public static void setAdGroup(SpotXAdGroup adGroup) {


        CBSManager.cbsLog(TAG, "setAdGroup");
        // The previous group's observer is detached so its events no longer reach the shared
        // observer.
        if (_nextAdGroup != null) {
            _nextAdGroup.unregisterObserver(_observer);

            CBSManager.cbsLog(TAG, "setAdGroup1");
        }

        // A null group (failed or timed-out load) or one with no ads ends the run at once, with
        // m_bAdSuccess still false.
        if (adGroup == null || adGroup.ads.isEmpty()) {

            CBSManager.cbsLog(TAG, "setAdGroup2");
            _nextAdGroup = null;
            adDidFinishAd();
        } else {
            CBSManager.cbsLog(TAG, "setAdGroup3");
            _nextAdGroup = adGroup;
            _nextAdGroup.registerObserver(_observer);
            showAd();
        }
    }

    /**
     * Fetches one ad off the UI thread, waiting up to 15 seconds, and hands the result to
     * setAdGroup on the UI thread.
     */
    private static class PerkAdLoader extends AsyncTask<Void, Void, SpotXAdGroup> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(SpotXAdGroup adGroup) {
            super.onPostExecute(adGroup);

            CBSManager.cbsLog(TAG, "onPostExecute");
            setAdGroup(adGroup);
            // Cleared so a later loadNextAd sees no loader.
            objPerkAdLoader = null;
        }

        @Override
        protected SpotXAdGroup doInBackground(Void... params) {
            try {
                return SpotX.newAdBuilder(m_identifier)
                        .loadWithCount(1).get(15000, TimeUnit.MILLISECONDS);
            } catch (Exception e) {

                // Any exception, including the 15-second timeout, yields null, which setAdGroup
                // treats as no ad.
                CBSManager.cbsLog(TAG, "Unable to load SpotX Ad" + e);
                return null;
            }
        }
    }
}
