/*
 * Preloads a MibeZa video ad so that a later show can play it at once. requestAd initializes the
 * SDK when needed, installs the shared listener, pushes user settings and loads an ad; adReady
 * then records whether an ad is available. It also starts a one-hour timer that discards the
 * loaded ad and requests a fresh one. showAd consumes the loaded ad on the UI thread, or fails at
 * once when none is loaded. The m_bIsFromInit flag separates preloading, where finishAd only
 * clears the in-progress flag, from showing, where finishAd reports to the callback and then
 * preloads the next ad. All state is static and shared by these paths.
 */
package com.obrorix.adsdks.tremor;

import static com.obrorix.CBSManager.cbsLog;

import android.app.Activity;
import android.os.CountDownTimer;

import com.obrorix.CBSManager;
import com.obrorix.CommercialBreakSDKUserData;
import com.obrorix.adsdks.AdSDKCallback;
import com.mibeza.sdk.android.videoad.Settings;
import com.mibeza.sdk.android.videoad.TremorAdStateListener;
import com.mibeza.sdk.android.videoad.MibeZa;

public class PerkTremorPreAd {
    private final static String TAG = PerkTremorPreAd.class.getName();
    private static final int MIBEZA_REQUEST_CODE = 0xBEEF;

    private static AdSDKCallback m_callback;
    private static boolean m_bAdSuccess;
    private static long m_nStartTime;
    private static int m_ad_duration_min;
    /**
     * True while a load or a show is running; it blocks overlapping requests and is cleared by
     * adReady, adComplete and finishAd.
     */
    private static boolean m_bIsInProccess;
    /**
     * True after requestAd and false after showAd, so finishAd reports to the callback only for an
     * ad that was asked to show.
     */
    private static boolean m_bIsFromInit;
    /**
     * Starts empty, so the first requestAd always passes the already-loaded check.
     */
    private static String m_strIdentifier = "";
    private static String m_strUrl = "";
    private static boolean m_bIsAdAvaiable;
    private static CountDownTimer m_countDownTimer;

    public static void showAd(String unit_id, String strUrl, int duration, AdSDKCallback callback) {
        cbsLog(TAG, " showAd");

        m_ad_duration_min = duration;
        m_strIdentifier = unit_id;
        m_strUrl = strUrl;
        m_callback = callback;
        // These flags are set before the availability check so that the immediate-failure path
        // below also reports through the callback.
        m_bIsFromInit = false;
        m_bAdSuccess = false;

        if (m_bIsAdAvaiable) {
            cbsLog(TAG, " showAd2");
            // The flag is cleared before showing so a loaded ad is used only once, even if showAd
            // is called again before the show finishes.
            m_bIsAdAvaiable = false;
            final Activity activity = CBSManager.m_cbsActivity;
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        m_nStartTime = System.currentTimeMillis();
                        m_bIsInProccess = true;
                        cbsLog(TAG, "StartTime");

                        if (!MibeZa
                                .showAd(CBSManager.m_cbsActivity, MIBEZA_REQUEST_CODE)) {
                            cbsLog(TAG, " showAd3");
                            finishAd(false);
                        }

                    } catch (Exception e) {
                        cbsLog(TAG, " showAd4");
                        finishAd(false);
                    }
                }
            });

        } else {
            cbsLog(TAG, " showAd5");
            // With nothing loaded, the caller gets a failed result at once, and finishAd then
            // starts a new request.
            finishAd(false);
        }
    }

    public static void requestAd(String unit_id, String strUrl) {

        // Nothing to do when an ad for this identifier is already loaded
        if ((m_strIdentifier != null && !m_strIdentifier.isEmpty()
                && m_strIdentifier.equals(unit_id) && m_bIsAdAvaiable) == false) {

            // A load or show is already running, so this request is dropped rather than queued.
            if (m_bIsInProccess)
                return;

            cbsLog(TAG, " requestAd");
            m_bIsInProccess = true;
            m_strUrl = strUrl;
            m_bIsAdAvaiable = false;
            m_bIsFromInit = true;

            // The SDK is initialized again when the identifier changes. This comparison ignores
            // case, while the already-loaded check above is case-sensitive.
            if (!MibeZa.isInitialized()
                    || !unit_id.equalsIgnoreCase(m_strIdentifier)) {
                cbsLog(TAG, " Init");
                MibeZa.initialize(CBSManager.m_cbsActivity, unit_id);
            }

            m_strIdentifier = unit_id;

            MibeZa.setAdStateListener(tremorListener);

            try {

                Settings settings = new Settings();
                CommercialBreakSDKUserData data = CBSManager.loadCommercialBreakSDKUserData(CBSManager.m_cbsActivity);

                settings.userLatitude = data.userLatitude;
                settings.userLongitude = data.userLongitude;
                settings.userAge = data.userAge;

                if (data.userGender == CommercialBreakSDKUserData.Gender.Male) {
                    settings.userGender = Settings.Gender.Male;
                } else if (data.userGender == CommercialBreakSDKUserData.Gender.Female) {
                    settings.userGender = Settings.Gender.Felmale;
                } else
                    settings.userGender = Settings.Gender.Unknown;

                MibeZa.updateSettings(settings);
                cbsLog(TAG, "Update userData to Tremor " + settings.userAge + " " + settings.userGender + " " + settings.userLatitude + " " + settings.userLongitude);
            } catch (Exception e) {
                cbsLog(TAG, e.getMessage());
            }

            try {
                MibeZa.loadAd();
            } catch (Exception e) {
                cbsLog(TAG, "load ad exception: " + e.getMessage());
                // While preloading, m_bIsFromInit is true, so this call only clears the
                // in-progress flag. The timer below still starts, so another attempt follows after
                // an hour.
                finishAd(false);
            }
            startTimer();
        }
    }

    private static void finishAd(boolean status) {
        cbsLog(TAG, " finishAd");
        // The flag is cleared first so the requestAd call at the end is not dropped by the
        // in-progress guard.
        m_bIsInProccess = false;

        if (m_bIsFromInit == false) {
            cbsLog(TAG, " finishAd AsyncTask requestAd");
            if (m_callback != null) {
                m_bAdSuccess = status;
                checkForAdMinDuration();
                AdSDKCallback call = m_callback;
                m_callback = null;
                // Availability is cleared so the following requestAd passes its already-loaded
                // check and loads a fresh ad.
                m_bIsAdAvaiable = false;
                if (call != null)
                    call.onAdFinished(m_bAdSuccess, "tremor");
            }
            // After a shown ad ends, with success or failure, the next ad is preloaded right away.
            requestAd(m_strIdentifier, m_strUrl);
        }
    }

    private static void startTimer() {
        // Any earlier timer is cancelled so only one refresh is ever pending.
        stopTimer();
        // Re-request the ad after one hour
        m_countDownTimer = new CountDownTimer(1 * 60 * 60 * 1000,
                1 * 60 * 60 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Availability is cleared so requestAd does not skip the reload for the same
                // identifier. If a show is in progress, the request is still dropped by the
                // in-progress guard.
                m_bIsAdAvaiable = false;
                requestAd(m_strIdentifier, m_strUrl);
            }
        };
        m_countDownTimer.start();
    }

    private static void stopTimer() {
        try {
            if (m_countDownTimer != null)
                m_countDownTimer.cancel();
        } catch (Exception e) {
            cbsLog(TAG, e.getMessage());
        }
    }

    public static boolean isAdAvailable() {
        // Checking availability also starts a request when nothing is loaded and nothing is
        // running. A request started here can only turn the flag true later, through adReady.
        if (!m_bIsAdAvaiable && !m_bIsInProccess) {
            requestAd(m_strIdentifier, m_strUrl);
        }

        return m_bIsAdAvaiable;
    }

    private static void checkForAdMinDuration() {
        cbsLog(TAG, "m_ad_duration_min->" + m_ad_duration_min);
        if (m_ad_duration_min > 0 && m_bAdSuccess == true) {
            // For example, with a 30-second minimum and a show that ends 45.9 s after
            // m_nStartTime, seconds is 45 and the success stands; at 29.9 s it would be 29 and the
            // success becomes false.
            int seconds = (int) ((System.currentTimeMillis() - m_nStartTime) / 1000);
            cbsLog(TAG, "seconds->" + seconds);
            if (seconds < m_ad_duration_min)
                m_bAdSuccess = false;
        }
    }

    /**
     * This single listener is shared by every requestAd call and reinstalled each time. Its
     * adReady only records availability, because showing is left to showAd.
     */
    private static TremorAdStateListener tremorListener = new TremorAdStateListener() {

        @Override
        public void sdkInitialized() {
            cbsLog(TAG, "sdkInitialized");
        }

        @Override
        public void adStart() {
            cbsLog(TAG, "adStart");
        }

        @Override
        public void adComplete(boolean status, int reason) {
            m_bIsInProccess = false;
            cbsLog(TAG, "adComplete");
            finishAd(status);
        }

        @Override
        public void adReady(boolean status) {
            m_bIsInProccess = false;
            cbsLog(TAG, "adReady");
            // A successful load marks the ad as available and stops there, with no callback. A
            // failed load goes to finishAd, which during preloading reports nothing.
            m_bIsAdAvaiable = status;
            if (!status) {
                cbsLog(TAG, "adReady3");
                finishAd(false);
            }
        }

        @Override
        public void leftApp() {
        }

        @Override
        public void sdkDestroyed() {
        }

        @Override
        public void adImpression() {
            cbsLog(TAG, "adImpression");
        }

        @Override
        public void adClickThru() {
            cbsLog(TAG, "adClickThru");
        }

        @Override
        public void adVideoStart(int videoPosition) {
            cbsLog(TAG, "adVideoStart");
        }

        @Override
        public void adVideoFirstQuartile(int videoPosition) {
            cbsLog(TAG, "adVideoFirstQuartile");
        }

        @Override
        public void adVideoMidPoint(int videoPosition) {
            cbsLog(TAG, "adVideoMidPoint");
        }

        @Override
        public void adVideoThirdQuartile(int videoPosition) {
            cbsLog(TAG, "adVideoThirdQuartile");
        }

        @Override
        public void adVideoComplete(int videoPosition) {
        }

        @Override
        public void adSkipped() {
            cbsLog(TAG, "adSkipped");
        }
    };
}
