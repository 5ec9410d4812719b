/*
 * Preloads one interstitial ad and plays it on demand. requestAd starts a background load and an
 * hourly refresh timer, and setAdGroup stores the result and marks an ad as available. showAd
 * plays the stored group on the UI thread, or reports failure at once when nothing is ready. When
 * the group completes, finishAd reports to the callback and immediately requests the next ad.
 * m_bIsFromInit separates a preload, after which finishAd only clears the busy flag, from a
 * playback, and m_bIsInProccess keeps loads and playbacks from overlapping.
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

public class PerkSpotXPreAd {
    private final static String TAG = PerkSpotXPreAd.class.getName();
    /**
     * Callback of the current showAd, cleared once it has been called.
     */
    static AdSDKCallback m_callback;
    static PerkAdLoader objPerkAdLoader;
    static CountDownTimer m_countDownTimer = null;

    static String m_strIdentifier;
    static String m_strUrl;

    /**
     * True while a load runs (requestAd to setAdGroup) and while a shown ad plays (showAd to
     * finishAd).
     */
    static boolean m_bIsInProccess = false;
    /**
     * True after requestAd and false after showAd; finishAd reports to the callback only when it
     * is false.
     */
    static boolean m_bIsFromInit = false;
    /**
     * Set by setAdGroup on a non-empty group; cleared when the ad is shown, when the hourly timer
     * fires and when a new request starts.
     */
    static boolean m_bIsAdAvaiable = false;

    private static SpotXAdGroup _nextAdGroup;
    private static long m_nStartTime = 0L;
    private static boolean m_bAdSuccess = false;
    private static int m_ad_duration_min = 0;

    public static void showAd(String strIdentifier, String strUrl, int min_duration, AdSDKCallback callback) {

        CBSManager.cbsLog(TAG, "showAd");
        m_ad_duration_min = min_duration;
        // Marks this as a playback, so finishAd reports to the callback.
        m_bIsFromInit = false;
        m_bAdSuccess = false;
        m_strIdentifier = strIdentifier;
        m_strUrl = strUrl;
        m_callback = callback;

        CBSManager.cbsLog(TAG, "showAd-1");
        if (m_bIsAdAvaiable) {

            CBSManager.cbsLog(TAG, "showAd-2");
            // Cleared before playing so the same group is not offered again; the next ad is
            // requested from finishAd.
            m_bIsAdAvaiable = false;
            CBSManager.m_cbsActivity.runOnUiThread(new Runnable() {
                public void run() {

                    m_bAdSuccess = false;
                    try {

                        if (_nextAdGroup != null) {

                            CBSManager.cbsLog(TAG, "showAd-3");
                            m_bIsInProccess = true;
                            InterstitialPresentationController.show(CBSManager.m_cbsActivity, _nextAdGroup);
                        } else {

                            CBSManager.cbsLog(TAG, "showAd-4");
                            // Nothing stored despite the flag: the callback gets false at once,
                            // and finishAd starts a new request.
                            finishAd();
                        }

                        CBSManager.cbsLog(TAG, "showAd-5");
                    } catch (Exception ex) {

                        CBSManager.cbsLog(TAG, "showAd-6");
                        ex.printStackTrace();
                        finishAd();
                    }
                }
            });
        } else {

            CBSManager.cbsLog(TAG, "showAd-7");
            // No ad ready: the callback is called synchronously with false, and finishAd then
            // requests a fresh ad.
            finishAd();
        }
    }

    public static void requestAd(String strIdentifier, String strUrl) {

        // Skips the request when an ad for the same identifier is ready, when a load or playback
        // is in progress, or when a loader task is still running.
        if (m_strIdentifier != null && !m_strIdentifier.isEmpty() && m_strIdentifier.equals(strIdentifier) && m_bIsAdAvaiable) {

            //Ad is already ready
            return;
        } else if (m_bIsInProccess) {

            //Already loading request
            return;
        } else if (objPerkAdLoader != null && objPerkAdLoader.getStatus() == AsyncTask.Status.RUNNING) {

            //Already loading request
            return;
        }

        CBSManager.cbsLog(TAG, "requestAd");
        m_bIsInProccess = true;
        m_bIsFromInit = true;
        m_strIdentifier = strIdentifier;
        m_strUrl = strUrl;
        m_bIsAdAvaiable = false;

        // Initialized with the application context on each request that passes the checks above.
        SpotX.initialize(CBSManager.getCBSApplicationContext());
        SpotX.setConfigurationValue("use_in_app_browser", true);

        SpotX.setConfigurationValue("skippableTime", null);

        loadNextAd();
        CBSManager.cbsLog(TAG, "requestAd-1");
        // After each request, a one-hour countdown asks for a fresh ad.
        startTimer();
        CBSManager.cbsLog(TAG, "requestAd-4");
    }

    private static void finishAd() {
        CBSManager.cbsLog(TAG, "finishAd");
        m_bIsInProccess = false;
        // Preload runs stop here; only a playback reports and chains a new request.
        if (!m_bIsFromInit) {

            CBSManager.cbsLog(TAG, "finishAd-2");
            // Applied before the callback so the reported success respects the minimum duration.
            checkForAdMinDuration();
            AdSDKCallback callback = m_callback;
            m_callback = null;
            m_bIsAdAvaiable = false;

            if (callback != null) {
                callback.onAdFinished(m_bAdSuccess, "spotx");
            }

            // Passes the checks in requestAd because the busy and available flags were just
            // cleared, unless a loader is still running; requestAd also sets m_bIsFromInit, so a
            // second finishAd for the same ad reports nothing.
            requestAd(m_strIdentifier, m_strUrl);
        }
    }

    private static void startTimer() {

        CBSManager.cbsLog(TAG, "startTimer");
        stopTimer();
        // Fires once after one hour; clearing availability first stops requestAd from returning
        // early for the same identifier, so a fresh ad is loaded.
        m_countDownTimer = new CountDownTimer(3600000, 3600000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                m_bIsAdAvaiable = false;
                requestAd(m_strIdentifier, m_strUrl);
            }
        }.start();
    }

    private static void stopTimer() {

        CBSManager.cbsLog(TAG, "stopTimer");
        try {
            if (m_countDownTimer != null)
                m_countDownTimer.cancel();
        } catch (Exception ex) {

        }
    }

    static SpotXAdGroup.Observer _observer = new SpotXAdGroup.Observer() {
        @Override
        public void onTimeUpdate(SpotXAd spotXAd, int i) {

        }

        @Override
        public void onGroupStart() {

            CBSManager.cbsLog(TAG, "onGroupStart");
        }

        @Override
        public void onStart(SpotXAd spotXAd) {

            CBSManager.cbsLog(TAG, "onStart");
            m_nStartTime = System.currentTimeMillis();
            CBSManager.cbsLog(TAG, "StartTime");
            // Success is set when an ad starts; checkForAdMinDuration may clear it at finish.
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

            // Only logged; playback ends only through onGroupComplete.
            CBSManager.cbsLog(TAG, "onError");
        }

        @Override
        public void onGroupComplete() {

            CBSManager.cbsLog(TAG, "onGroupComplete");
            finishAd();
        }

        @Override
        public void onClick(SpotXAd spotXAd) {

            CBSManager.cbsLog(TAG, "onClick");
        }
    };

    /**
     * Starts a request when nothing is ready or in progress, but returns the flag as it stands, so
     * that call still returns false.
     */
    public static boolean isAdAvailable() {

        CBSManager.cbsLog(TAG, "isAdAvailable");

        if (!m_bIsAdAvaiable && !m_bIsInProccess) {

            requestAd(m_strIdentifier, m_strUrl);
        }

        return m_bIsAdAvaiable;
    }

    /**
     * Truncates to whole seconds, e.g. min 15 and 14,999 ms elapsed gives 14 seconds, so success
     * becomes false.
     */
    private static void checkForAdMinDuration() {
        CBSManager.cbsLog(TAG, "m_ad_duration_min->" + m_ad_duration_min);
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

    private static void loadNextAd() {

        if (objPerkAdLoader != null && objPerkAdLoader.getStatus() == AsyncTask.Status.RUNNING) {
            // cancel(true) keeps the old task's onPostExecute from running.
            objPerkAdLoader.cancel(true);
            objPerkAdLoader = null;
        }
        objPerkAdLoader = new PerkAdLoader();
        objPerkAdLoader.execute();
    }

    public static void setAdGroup(SpotXAdGroup adGroup) {

        if (_nextAdGroup != null) {
            CBSManager.cbsLog(TAG, "setAdGroup1");
            _nextAdGroup.unregisterObserver(_observer);
        }

        // Clearing both flags lets isAdAvailable or the next finishAd start another request.
        if (adGroup == null || adGroup.ads.isEmpty()) {

            CBSManager.cbsLog(TAG, "setAdGroup2");
            _nextAdGroup = null;
            m_bIsInProccess = false;
            m_bIsAdAvaiable = false;

        } else {

            CBSManager.cbsLog(TAG, "setAdGroup3");
            m_bIsAdAvaiable = true;

            // The group is stored and observed for a preload or when nothing is in progress; the
            // available flag above is set either way.
            if (m_bIsFromInit || !m_bIsInProccess) {
                _nextAdGroup = adGroup;
                _nextAdGroup.registerObserver(_observer);
            }

            m_bIsInProccess = false;
        }
    }

    /**
     * Loads one ad off the UI thread with a 15-second wait and passes it to setAdGroup on the UI
     * thread.
     */
    public static class PerkAdLoader extends AsyncTask<Void, Void, SpotXAdGroup> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CBSManager.cbsLog(TAG, "onPreExecute");
        }

        @Override
        protected void onPostExecute(SpotXAdGroup adGroup) {
            super.onPostExecute(adGroup);
            CBSManager.cbsLog(TAG, "onPostExecute");
            setAdGroup(adGroup);
            // Cleared so requestAd no longer sees a loader.
            objPerkAdLoader = null;
        }

        @Override
        protected SpotXAdGroup doInBackground(Void... params) {
            try {
                CBSManager.cbsLog(TAG, "doInBackground");
                return SpotX.newAdBuilder(m_strIdentifier)
                        .loadWithCount(1).get(15000, TimeUnit.MILLISECONDS);
            } catch (Exception e) {

                // Failure or timeout returns null, which setAdGroup treats as no ad available.
                CBSManager.cbsLog(TAG, "Unable to load SpotX Ad" + e);
                return null;
            }
        }
    }
}
