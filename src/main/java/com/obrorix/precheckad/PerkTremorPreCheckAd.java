/*
 * Pre-checks and plays a MibeZa video ad, with results arriving through the static tremorListener.
 * requestAd initializes the SDK only when needed, registers the listener, passes stored user
 * targeting data and starts loadAd; the listener's adReady then sets availability and answers the
 * pre-check callback. showAd later launches the ad on the UI thread, and adComplete passes the
 * SDK's success flag to finishAd. finishAd applies the minimum-duration check and reports to the
 * AdSDKCallback under "tremor". m_bIsFromInit separates the pre-check phase from playback, so a
 * failure while loading does not reach the AdSDKCallback.
 */
package com.obrorix.precheckad;

import com.obrorix.CBSManager;
import com.obrorix.CommercialBreakSDKUserData;
import com.obrorix.PreCheckAdActivity;
import com.obrorix.adsdks.AdSDKCallback;
import com.mibeza.sdk.android.videoad.Settings;
import com.mibeza.sdk.android.videoad.TremorAdStateListener;
import com.mibeza.sdk.android.videoad.MibeZa;

// Pre-checks and shows Tremor Video ads for CBS using loadAd()/showAd() and TremorAdStateListener callbacks.
public class PerkTremorPreCheckAd
{
    private static final String TAG = "com.obrorix.precheckad.PerkTremorPreCheckAd";
    /**
     * Request code passed to MibeZa.showAd for this class's ad activity.
     */
    private static final int MIBEZA_REQUEST_CODE = 0xbeef;
    private static boolean m_bIsInProccess = false;
    private static boolean m_bIsFromInit = false;
    private static boolean m_bAdSuccess = false;
    private static long m_nStartTime = 0;
    private static int m_ad_duration_min = 0;

    private static boolean m_bIsAdAvaiable = false;
    private static String m_strIdentifier = "";
    private static String m_strUrl = "";
    private static AdSDKCallback m_callback = null;
    private static PreCheckAdActivity.CommercialBreakSDKPreCheckAdCallback m_callbackSingleAd = null;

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
		CBSManager.cbsLog(TAG, " showAd");

        m_ad_duration_min = ad_duration_min;
        m_strIdentifier = strIdentifier;
        m_strUrl = strUrl;
        m_callback = callback;
        // Switches to the playback phase so that finishAd will report to m_callback.
        m_bIsFromInit = false;
        m_bAdSuccess = false;

        if (m_bIsAdAvaiable)
        {
			CBSManager.cbsLog(TAG, " showAd2");
			
            // One-shot: a ready ad is used by at most one showAd before the next requestAd.
            m_bIsAdAvaiable = false;

            // showAd() is run on the UI thread
            CBSManager.m_cbsActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // Timing starts when the ad is launched, not at adStart, so the measured
                        // time includes any delay before playback.
                        m_nStartTime = System.currentTimeMillis();
                        m_bIsInProccess = true;
                        CBSManager.cbsLog(TAG, "StartTime");

                        // A false return means the ad was not shown, so failure is reported at
                        // once instead of waiting for adComplete.
                        if (!MibeZa.showAd(CBSManager.m_cbsActivity, MIBEZA_REQUEST_CODE))
                        {
							CBSManager.cbsLog(TAG, " showAd3");
							
                            finishAd(false);
                        }
                    }
                    catch (Exception e)
                    {
						CBSManager.cbsLog(TAG, " showAd4");
						
                        finishAd(false);
                    }
                }
            });
        }
        else
        {
			CBSManager.cbsLog(TAG, " showAd5");
			
            // No ready ad, so the caller is told false immediately.
            finishAd(false);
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
        // Answered once by adReady, then cleared.
        m_callbackSingleAd = callback;

		CBSManager.cbsLog(TAG, " requestAd");

        m_bIsInProccess = true;
        m_strUrl = strUrl;
        m_bIsAdAvaiable = false;
        // While true, finishAd only clears m_bIsInProccess and does not call the AdSDKCallback.
        m_bIsFromInit = true;

        // skip re-initialization when already initialized with the same identifier
        if (!MibeZa.isInitialized() || !strIdentifier.equalsIgnoreCase(m_strIdentifier))
        {
            CBSManager.cbsLog(TAG, " Init");
            MibeZa.initialize(CBSManager.m_cbsActivity, strIdentifier);
        }

        // Stored after the comparison above, so that comparison uses the identifier from the
        // previous request.
        m_strIdentifier = strIdentifier;
        // Set on every request, so callbacks always go to this class's static listener.
        MibeZa.setAdStateListener(tremorListener);

        try
        {
            // pass the stored user targeting data to Tremor
            Settings settings = new Settings();
            // Copies location and age straight across; gender is mapped below.
            final CommercialBreakSDKUserData userData = CBSManager.loadCommercialBreakSDKUserData(CBSManager.m_cbsActivity);
            settings.userLatitude = userData.userLatitude;
            settings.userLongitude = userData.userLongitude;
            settings.userAge = userData.userAge;

            // Only Male and Female map to a known gender; any other value maps to Unknown.
            if (userData.userGender == CommercialBreakSDKUserData.Gender.Male)
                settings.userGender = Settings.Gender.Male;
            else if (userData.userGender == CommercialBreakSDKUserData.Gender.Female)
                settings.userGender = Settings.Gender.Felmale;
            else
                settings.userGender = Settings.Gender.Unknown;

            MibeZa.updateSettings(settings);
            CBSManager.cbsLog(TAG, "Update userData to Tremor " + settings.userAge + " " + settings.userGender + " " + settings.userLatitude + " " + settings.userLongitude);
        }
        catch (Exception e)
        {
            // A settings failure is only logged, and the ad load below still runs.
            CBSManager.cbsLog(TAG, e.getMessage());
        }

        try
        {
            // the listener receives adReady/adComplete callbacks
            MibeZa.loadAd();
        }
        catch (Exception e)
        {
            CBSManager.cbsLog(TAG, "load ad exception: " + e.getMessage());
            // Because m_bIsFromInit is true here, this only clears m_bIsInProccess; the pre-check
            // callback is answered only from adReady.
            finishAd(false);
        }
    }

    private static void finishAd(boolean adSuccess)
    {
        CBSManager.cbsLog(TAG, " finishAd");

        m_bIsInProccess = false;

        if (!m_bIsFromInit)
        {
            CBSManager.cbsLog(TAG, " finishAd AsyncTask requestAd");

            if (m_callback != null)
            {
                // Starts from the SDK's own success flag, which the duration check may then
                // downgrade.
                m_bAdSuccess = adSuccess;
                checkForAdMinDuration();

                // Cleared before the call so the result is delivered at most once per showAd.
                AdSDKCallback callback = m_callback;
                m_callback = null;

                m_bIsAdAvaiable = false;

                if (callback != null)
                    callback.onAdFinished(m_bAdSuccess, "tremor");
            }
        }
    }

    private static void checkForAdMinDuration()
    {
        CBSManager.cbsLog(TAG, "m_ad_duration_min->" + m_ad_duration_min);

        // Example: with a minimum of 30, a launch at 0 ms and adComplete at 29999 ms gives 29
        // seconds after truncation, so even a success from the SDK is reported as false.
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

    /**
     * Shared listener; only adReady and adComplete change state, and the other events just log or
     * do nothing.
     */
    private static TremorAdStateListener tremorListener = new TremorAdStateListener() {
        @Override
        public void sdkInitialized() {
            CBSManager.cbsLog(TAG, "sdkInitialized");
        }

        @Override
        public void adReady(boolean ready) {
            m_bIsInProccess = false;
            CBSManager.cbsLog(TAG, "adReady");
            // Availability follows the SDK's readiness and is later read by showAd.
            m_bIsAdAvaiable = ready;
            if (!ready) {
                CBSManager.cbsLog(TAG, "adReady3");
                // In the pre-check phase this just ends the request; after showAd it reports
                // failure to the AdSDKCallback.
                finishAd(false);
            }
            // The pre-check callback is answered once with the final availability, even when the
            // ad is not ready.
            PreCheckAdActivity.CommercialBreakSDKPreCheckAdCallback callback = m_callbackSingleAd;
            m_callbackSingleAd = null;
            if (callback != null)
                callback.onCommercialBreakSDKPreCheckIsAvailable(m_bIsAdAvaiable);
        }

        @Override
        public void adSkipped() {
            CBSManager.cbsLog(TAG, "adSkipped");
        }

        @Override
        public void adStart() {
            CBSManager.cbsLog(TAG, "adStart");
        }

        @Override
        public void adComplete(boolean successfullyFinished, int i) {
            m_bIsInProccess = false;
            CBSManager.cbsLog(TAG, "adComplete");
            // Passes the SDK's completion flag on, so a successfully finished ad can still fail
            // the minimum-duration check.
            finishAd(successfullyFinished);
        }

        @Override
        public void adClickThru() {
            CBSManager.cbsLog(TAG, "adClickThru");
        }

        @Override
        public void adImpression() {
            CBSManager.cbsLog(TAG, "adImpression");
        }

        @Override
        public void adVideoStart(int i) {
            CBSManager.cbsLog(TAG, "adVideoStart");
        }

        @Override
        public void adVideoFirstQuartile(int i) {
            CBSManager.cbsLog(TAG, "adVideoFirstQuartile");
        }

        @Override
        public void adVideoMidPoint(int i) {
            CBSManager.cbsLog(TAG, "adVideoMidPoint");
        }

        @Override
        public void adVideoThirdQuartile(int i) {
            CBSManager.cbsLog(TAG, "adVideoThirdQuartile");
        }

        @Override
        public void adVideoComplete(int i) {
        }

        @Override
        public void leftApp() {
        }

        @Override
        public void sdkDestroyed() {
        }
    };
}
