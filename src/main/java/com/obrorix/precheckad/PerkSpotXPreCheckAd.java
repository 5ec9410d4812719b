/*
 * Loads one SpotX ad group in the background and later shows it as an interstitial, reporting the
 * outcome through two callbacks. requestAd initializes SpotX and starts a PerkAdLoader; the
 * loader's result reaches setAdGroup, which stores the group, attaches the shared observer and
 * answers the pre-check callback. showAd then presents the stored group on the UI thread. The
 * observer's onStart marks success, and onGroupComplete calls finishAd, which applies the
 * minimum-duration check and calls the AdSDKCallback. All state is static, so only one
 * request/show cycle can run at a time, and showAd finishes at once with failure unless a
 * successful requestAd came first.
 */
package com.obrorix.precheckad;

import android.os.AsyncTask;

import com.obrorix.CBSManager;
import com.obrorix.PreCheckAdActivity;
import com.obrorix.adsdks.AdSDKCallback;
import com.brarevio.v3.SpotX;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;
import com.brarevio.v3.view.InterstitialPresentationController;

import java.util.concurrent.TimeUnit;

// Pre-checks and shows SpotX interstitial ad groups for CBS, validating the minimum ad duration.
public class PerkSpotXPreCheckAd
{
    private static final String TAG = "com.obrorix.precheckad.PerkSpotXPreCheckAd";
    /**
     * True while a load or a presentation is running; setAdGroup reads it together with
     * m_bIsFromInit to decide whether to store a new group.
     */
    static boolean m_bIsInProccess = false;
    /**
     * True after requestAd and false after showAd; finishAd calls the AdSDKCallback only while it
     * is false.
     */
    static boolean m_bIsFromInit = false;
    /**
     * Set true only by the observer's onStart, reset by showAd, and possibly cleared by
     * checkForAdMinDuration.
     */
    private static boolean m_bAdSuccess = false;
    private static long m_nStartTime = 0;
    /**
     * Minimum watch time in seconds; 0 or less turns the duration check off.
     */
    private static int m_ad_duration_min = 0;

    /**
     * One-shot flag: setAdGroup sets it when a non-empty group arrives, and showAd clears it
     * before presenting.
     */
    static boolean m_bIsAdAvaiable = false;
    static String m_strIdentifier;
    static String m_strUrl;						// stored but not read by this class
    static AdSDKCallback m_callback = null;
    private static PreCheckAdActivity.CommercialBreakSDKPreCheckAdCallback m_callbackSingleAd = null;
    /**
     * Loader currently running, if any; onPostExecute sets it back to null.
     */
    static PerkAdLoader objPerkAdLoader;

    // ad group pre-loaded in background; swapped in on success
    private static SpotXAdGroup _nextAdGroup;

    // shared observer; logs events and signals CBS when playback ends
    static SpotXAdGroup.Observer _observer = new SpotXAdGroup.Observer() {
        @Override
        public void onGroupStart() {
            CBSManager.cbsLog(PerkSpotXPreCheckAd.TAG, "onGroupStart");
        }

        @Override
        public void onStart(SpotXAd ad) {
            CBSManager.cbsLog(PerkSpotXPreCheckAd.TAG, "onStart");

            // Playback time is measured from here, so an ad that never starts is never counted as
            // a success.
            m_nStartTime = System.currentTimeMillis();
            CBSManager.cbsLog(PerkSpotXPreCheckAd.TAG, "StartTime");
            m_bAdSuccess = true;
        }

        @Override
        public void onTimeUpdate(SpotXAd ad, int marker) {
        }

        @Override
        public void onComplete(SpotXAd ad) {
            CBSManager.cbsLog(PerkSpotXPreCheckAd.TAG, "onComplete");
        }

        @Override
        public void onSkip(SpotXAd ad) {
            CBSManager.cbsLog(PerkSpotXPreCheckAd.TAG, "onSkip");
        }

        @Override
        public void onError(SpotXAd ad, Error error) {
            CBSManager.cbsLog(PerkSpotXPreCheckAd.TAG, "onError");
        }

        @Override
        public void onGroupComplete() {
            CBSManager.cbsLog(PerkSpotXPreCheckAd.TAG, "onGroupComplete");
            // Only this event ends playback and reports the result; the other observer events just
            // log.
            finishAd();
        }

        @Override
        public void onClick(SpotXAd ad) {
            CBSManager.cbsLog(PerkSpotXPreCheckAd.TAG, "onClick");
        }
    };

    /**
     * When a break needs to play, call this method to show an ad.
     * The identifier, url and callback references are cached for the duration of the playback.
     *
     * @param strIdentifier ad identifier
     * @param strUrl ad url
     * @param ad_duration_min min ad duration for ad to validate as success
     * @param callback callback instance will be notified about ad status
     */
    public static void showAd(final String strIdentifier, final String strUrl, int ad_duration_min, final AdSDKCallback callback)
    {
        CBSManager.cbsLog(TAG, "showAd");

        // These values are cached in static fields because the result arrives later through the
        // observer, on another call stack.
        m_ad_duration_min = ad_duration_min;
        m_bIsFromInit = false;
        m_bAdSuccess = false;
        m_strIdentifier = strIdentifier;
        m_strUrl = strUrl;
        m_callback = callback;

		CBSManager.cbsLog(TAG, "showAd-1");

        if (m_bIsAdAvaiable)
        {
			CBSManager.cbsLog(TAG, "showAd-2");

            // Cleared before presenting, so a second showAd without a new requestAd finishes at
            // once with failure.
            m_bIsAdAvaiable = false;

            CBSManager.m_cbsActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Cleared again right before presentation so that only an onStart after this
                    // point counts as success.
                    m_bAdSuccess = false;

                    try
                    {
                        if (_nextAdGroup != null)
                        {
							CBSManager.cbsLog(TAG, "showAd-3");

                            m_bIsInProccess = true;
                            // The outcome arrives through _observer, which setAdGroup registered
                            // on this group.
                            InterstitialPresentationController.show(CBSManager.m_cbsActivity, _nextAdGroup);
                        }
                        else
                        {
							CBSManager.cbsLog(TAG, "showAd-4");

                            // No stored group, so the result is reported at once as a failure.
                            finishAd();
                        }

						CBSManager.cbsLog(TAG, "showAd-5");
                    }
                    catch(Exception e)
                    {
						CBSManager.cbsLog(TAG, "showAd-6");

                        e.printStackTrace();
                        // Reports m_bAdSuccess, which is false unless onStart had already run.
                        finishAd();
                    }
                }
            });
        }
        else
        {
			CBSManager.cbsLog(TAG, "showAd-7");

            // Nothing was pre-loaded, so the AdSDKCallback is told false right away.
            finishAd();
        }
    }

    /**
     * Pre check ad if it is available
     *
     * @param strIdentifier ad identifier
     * @param strUrl ad url
     * @param callback callback instance will be notified about ad status
     */
    public static void requestAd(final String strIdentifier, final String strUrl, final PreCheckAdActivity.CommercialBreakSDKPreCheckAdCallback callback)
    {
        // Kept until setAdGroup answers it once and clears it.
        m_callbackSingleAd = callback;

        CBSManager.cbsLog(TAG, "requestAd");

        m_bIsInProccess = true;
        // While this is true, finishAd does not call the AdSDKCallback.
        m_bIsFromInit = true;
        m_strIdentifier = strIdentifier;
        m_strUrl = strUrl;
        m_bIsAdAvaiable = false;

        // initialize SpotX SDK before building ad groups
        SpotX.initialize(CBSManager.getCBSApplicationContext());
        SpotX.setConfigurationValue("use_in_app_browser", true);
        SpotX.setConfigurationValue("skippableTime", null);

        // Loading continues on a background thread; this method returns before a group exists.
        loadNextAd();

		CBSManager.cbsLog(TAG, "requestAd-1");
		
        CBSManager.cbsLog(TAG, "requestAd-4");
    }

    private static void finishAd()
    {
        CBSManager.cbsLog(TAG, "finishAd");

        // Cleared on every finish, whether in the pre-check phase or during playback.
        m_bIsInProccess = false;

        if (!m_bIsFromInit)
        {
            CBSManager.cbsLog(TAG, "finishAd-2");

            checkForAdMinDuration();

            // The callback is read and cleared before it is called, so later finishAd calls in the
            // same cycle find it null and do not report twice.
            AdSDKCallback callback = m_callback;
            m_callback = null;

            m_bIsAdAvaiable = false;

            if (callback != null)
            {
                callback.onAdFinished(m_bAdSuccess, "spotx");
            }
        }
    }

    private static void checkForAdMinDuration()
    {
        CBSManager.cbsLog(TAG, "m_ad_duration_min->" + m_ad_duration_min);

        // Example: with a minimum of 15, onStart at 1000 ms and finish at 13500 ms gives 12500 /
        // 1000 = 12 after integer truncation; 12 < 15, so success becomes false. Finishing at
        // 16000 ms gives 15, which is not below 15, so success stays true.
        if (m_ad_duration_min > 0)
        {
            if (m_bAdSuccess)
            {
                int seconds = (int) ((System.currentTimeMillis() - m_nStartTime) / 1000);

                CBSManager.cbsLog(TAG, "seconds->" + seconds);

                if (seconds < m_ad_duration_min)
                    m_bAdSuccess = false;
            }
        }
    }

    private static void loadNextAd()
    {
        // A loader cancelled this way does not reach onPostExecute, so only the newest load calls
        // setAdGroup.
        if (objPerkAdLoader != null && objPerkAdLoader.getStatus() == AsyncTask.Status.RUNNING)
        {
            objPerkAdLoader.cancel(true);
            objPerkAdLoader = null;
        }

        objPerkAdLoader = new PerkAdLoader();
        objPerkAdLoader.execute();
    }

    // resolve background load; either reports unavailable or stores group, then notifies the pre-check callback
    public static void setAdGroup(SpotXAdGroup group)
    {
        // Detaches the previous group so its events no longer change the shared static state.
        if (_nextAdGroup != null) {
            CBSManager.cbsLog(TAG, "setAdGroup1");
            _nextAdGroup.unregisterObserver(_observer);
        }

        // load failure or empty group: no ad available
        if (group == null || group.ads.isEmpty()) {
            CBSManager.cbsLog(TAG, "setAdGroup2");

            _nextAdGroup = null;
            m_bIsInProccess = false;
            m_bIsAdAvaiable = false;
        } else {
            CBSManager.cbsLog(TAG, "setAdGroup3");

            // The group counts as available even when the check below does not store it.
            m_bIsAdAvaiable = true;

            // The group is stored during the pre-check phase, or when nothing is running; during
            // an active presentation started by showAd, the group already playing stays in place.
            if (m_bIsFromInit || !m_bIsInProccess) {
                _nextAdGroup = group;
                _nextAdGroup.registerObserver(_observer);
            }

            m_bIsInProccess = false;
        }

        // Read and cleared first, so the pre-check callback is answered at most once per
        // requestAd.
        PreCheckAdActivity.CommercialBreakSDKPreCheckAdCallback callback = m_callbackSingleAd;
        m_callbackSingleAd = null;

        if (callback != null)
            callback.onCommercialBreakSDKPreCheckIsAvailable(m_bIsAdAvaiable);
    }

    // async task preloads one ad group within a timeout and forwards result
    static public class PerkAdLoader extends AsyncTask<Void, Void, SpotXAdGroup> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CBSManager.cbsLog(TAG, "onPreExecute");
        }

        @Override
        protected void onPostExecute(SpotXAdGroup group) {
            super.onPostExecute(group);
            CBSManager.cbsLog(TAG, "onPostExecute");
            PerkSpotXPreCheckAd.setAdGroup(group);
            // Cleared after the result is delivered, so loadNextAd finds no running loader to
            // cancel.
            objPerkAdLoader = null;
        }

        @Override
        protected SpotXAdGroup doInBackground(Void... params) {
            try
            {
                CBSManager.cbsLog(TAG, "doInBackground");
                // Requests one ad for the stored identifier and blocks this background thread for
                // up to 15000 ms (15 s); a timeout or failure throws, is logged, and leads to a
                // null result, which setAdGroup treats as no ad.
                return (SpotXAdGroup) SpotX.newAdBuilder(m_strIdentifier)
                        .loadWithCount(1)
                        .get(15000L, TimeUnit.MILLISECONDS);
            }
            catch (Exception e)
            {
                CBSManager.cbsLog(TAG, "Unable to load SpotX Ad" + e);
            }
            return null;
        }
    }
}
