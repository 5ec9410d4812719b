/*
 * Plays one video ad through the MibeZa SDK and reports its result once to the caller. startAd
 * stores the callback and minimum duration, registers a listener, initializes the SDK with the app
 * key, copies the user's location, age and gender into SDK settings, then loads an ad. When
 * adReady reports success, the ad is shown on the activity's UI thread. Completion, a failed load
 * or a failed show all end in finishAd, which applies the minimum-duration rule and passes the
 * result to the callback. All state is static, so only one ad can be in flight at a time.
 */
package com.obrorix.adsdks.tremor;

import static com.obrorix.CBSManager.cbsLog;

import com.obrorix.CBSManager;
import com.obrorix.CommercialBreakSDKUserData;
import com.obrorix.adsdks.AdSDKCallback;
import com.mibeza.sdk.android.videoad.Settings;
import com.mibeza.sdk.android.videoad.TremorAdStateListener;
import com.mibeza.sdk.android.videoad.MibeZa;

public class PerkTremorAd {
	private final static String TAG = PerkTremorAd.class.getName();
	static final int MIBEZA_REQUEST_CODE = 0xBEEF;

	/**
	 * Only one callback can be pending, because a new startAd overwrites it and finishAd sets it
	 * back to null once it has reported.
	 */
	static AdSDKCallback m_callback;
	private static boolean m_bAdSuccess;
	private static long m_nStartTime;
	/**
	 * Minimum number of seconds the ad must run before a success counts; zero or a negative value
	 * turns the check off.
	 */
	private static int m_ad_duration_min;

	public static void startAd(String strAppKey, String strMediationId,
			int duration, AdSDKCallback callback) {
		cbsLog(TAG, "Init");
		m_ad_duration_min = duration;
		m_callback = callback;
		// The listener is registered before initialize and loadAd so that it receives the events
		// from this load. Only adReady and adComplete act on events; the other callbacks do
		// nothing.
		MibeZa.setAdStateListener(new TremorAdStateListener() {

			@Override
			public void sdkInitialized() {
			}

			@Override
			public void adStart() {
			}

			@Override
			public void adComplete(boolean status, int reason) {
				cbsLog(TAG, "adComplete");
				finishAd(status);
			}

			@Override
			public void adReady(boolean status) {
				cbsLog(TAG, "adReady");
				// When loading fails, the caller gets a failed result right away and no show is
				// attempted.
				if (status) {
					CBSManager.m_cbsActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try {
								// The start time is taken on the UI thread just before showAd, so
								// the duration check measures from the moment showing began.
								m_nStartTime = System.currentTimeMillis();
								cbsLog(TAG, "StartTime");
								// A false return from showAd and an exception from it both end the
								// ad as failed.
								if (!MibeZa
										.showAd(CBSManager.m_cbsActivity,
												MIBEZA_REQUEST_CODE)) {
									cbsLog(TAG, "adReady1");
									finishAd(false);
								}

							} catch (Exception e) {
								cbsLog(TAG, "adReady2");
								finishAd(false);
							}

						}
					});

				} else {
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
			}

			@Override
			public void adClickThru() {
			}

			@Override
			public void adVideoStart(int videoPosition) {
			}

			@Override
			public void adVideoFirstQuartile(int videoPosition) {
			}

			@Override
			public void adVideoMidPoint(int videoPosition) {
			}

			@Override
			public void adVideoThirdQuartile(int videoPosition) {
			}

			@Override
			public void adVideoComplete(int videoPosition) {
			}

			@Override
			public void adSkipped() {
			}
		});

		MibeZa.initialize(CBSManager.m_cbsActivity, strAppKey);
		try {

			// Any exception while reading user data or building settings is dropped, so the ad
			// still loads, just without targeting data.
			Settings settings = new Settings();
			CommercialBreakSDKUserData data = CBSManager.loadCommercialBreakSDKUserData(CBSManager.m_cbsActivity);

			settings.userLatitude = data.userLatitude;
			settings.userLongitude = data.userLongitude;
			settings.userAge = data.userAge;

			// Every value other than Male or Female, including null, maps to Unknown.
			if (data.userGender == CommercialBreakSDKUserData.Gender.Male) {
				settings.userGender = Settings.Gender.Male;
			}else if (data.userGender == CommercialBreakSDKUserData.Gender.Female) {
				settings.userGender = Settings.Gender.Felmale;
			}else 
				settings.userGender = Settings.Gender.Unknown;
			
			MibeZa.updateSettings(settings);
			cbsLog(TAG, "Update userData to Tremor "+settings.userAge+" "+settings.userGender+" "+settings.userLatitude+" "+settings.userLongitude);
			
		} catch (Exception e) {
		}
		try {
			MibeZa.loadAd();
		} catch (Exception e) {
			cbsLog(TAG, "load ad exception: " + e.getMessage());
			finishAd(false);
		}
	}

	/**
	 * Reports the result at most once. The callback is cleared before it is called, so a later
	 * adComplete after a failed showAd does nothing.
	 */
	private static void finishAd(boolean status) {
		cbsLog(TAG, "finishAd");
		if (m_callback != null) {
			m_bAdSuccess = status;
			// m_bAdSuccess must be set before this call because the check reads it and may clear
			// it.
			checkForAdMinDuration();
			AdSDKCallback callback = m_callback;
			m_callback = null;
			callback.onAdFinished(m_bAdSuccess, "tremor");
		}
	}

	private static void checkForAdMinDuration() {
		cbsLog(TAG, "m_ad_duration_min->" + m_ad_duration_min);
		if (m_ad_duration_min > 0 && m_bAdSuccess == true) {
			// For example, with m_ad_duration_min 30 and the ad finishing 12.5 s after
			// m_nStartTime, seconds is 12 and the success becomes false.
			int seconds = (int) ((System.currentTimeMillis() - m_nStartTime) / 1000);
			cbsLog(TAG, "seconds->" + seconds);
			if (seconds < m_ad_duration_min)
				m_bAdSuccess = false;
		}
	}
}
