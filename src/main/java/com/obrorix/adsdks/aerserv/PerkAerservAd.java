/*
 * Shows one AerServ interstitial at a time and reports its outcome to a single callback, keeping
 * all state in static fields. startAd stores the minimum duration, callback and SDK label, then
 * loadAerserv initialises the SDK when the app ID changes and shows the interstitial. SDK events
 * are moved onto the activity's UI thread, where a dismissal or a failure goes to finishAd.
 * finishAd tears down the interstitial, may downgrade success through checkForAdMinDuration, and
 * hands the result to the callback once, labelled by the SDK name.
 */
package com.obrorix.adsdks.aerserv;

import android.widget.RelativeLayout;

import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.aerserv.sdk.AerServInterstitial;
import com.aerserv.sdk.AerServSdk;
import com.obrorix.CBSManager;
import com.obrorix.adsdks.AdSDKCallback;

import java.util.List;

public class PerkAerservAd {
	private static final String TAG = PerkAerservAd.class.getCanonicalName();
	/**
	 * Cleared in finishAd before the callback runs, so a second dismiss or fail event reports
	 * nothing more.
	 */
	static AdSDKCallback m_callback;
	private static int m_ad_duration_min;
	private static boolean m_bAdSuccess;
	private static long m_nStartTime;
	private static String m_strSDK;

	private static AerServInterstitial aerServInterstitial;

	public static void startAd(RelativeLayout layout, String strIdentifier,
							   String strAppID, int wait_time_sec, String strSDK,
							   AdSDKCallback callback) {
		CBSManager.cbsLog(TAG, "startAd");
		// Holds seconds, which checkForAdMinDuration compares with whole elapsed seconds.
		m_ad_duration_min = wait_time_sec;
		m_callback = callback;
		m_strSDK = strSDK;
		loadAerserv(strIdentifier, strAppID);
		CBSManager.cbsLog(TAG, "startAd m_strSDK->" + m_strSDK);
	}

	private static void finishAd(boolean success) {
		CBSManager.cbsLog(TAG, "finishAd");
		try {
			if (aerServInterstitial != null) {
				aerServInterstitial.pause();
				aerServInterstitial.kill();
			}
			aerServInterstitial = null;
		} catch (Exception e) {
		}
		if (m_callback != null) {
			m_bAdSuccess = success;
			checkForAdMinDuration();
			// The callback is copied and the field cleared before calling out, so it fires at most
			// once per startAd.
			AdSDKCallback callback = m_callback;
			m_callback = null;
			if (callback != null) {
				// Any SDK name other than aerserv_house, compared case-insensitively, is reported
				// as plain aerserv.
				if (m_strSDK.equalsIgnoreCase("aerserv_house")) {
					callback.onAdFinished(m_bAdSuccess,
							"aerserv_house");
				} else
					callback.onAdFinished(m_bAdSuccess,
							"aerserv");
			}
		}
	}

	private static void loadAerserv(String strIdentifier, String strAppId) {
		CBSManager.cbsLog(TAG, "load");

		// AerServSdk.init runs only on first use or when a different app ID arrives; the ID is
		// cached in CBSManager and shared with PerkAerservPreAd.
		if (CBSManager.sStrAerservAppID == null
				|| !CBSManager.sStrAerservAppID.equals(strAppId)) {
			CBSManager.sStrAerservAppID = strAppId;
			AerServSdk.init(CBSManager.m_cbsActivity, CBSManager.sStrAerservAppID);
		}
		AerServConfig aerServConfig = new AerServConfig(CBSManager.getCBSApplicationContext(), strIdentifier)
				.setTimeout(15000);
		aerServConfig.setEventListener(new AerServEventListener() {
			@Override
			public void onAerServEvent(final AerServEvent aerServEvent,
									   final List<Object> args) {
				CBSManager.m_cbsActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						CBSManager.cbsLog(TAG, "Event->"
								+ String.valueOf(aerServEvent));
						switch (aerServEvent) {
							case AD_DISMISSED:
								finishAd(true);
								break;
							case AD_FAILED:
								finishAd(false);
								break;
							case VIDEO_START:
								// If this event never arrives, m_nStartTime keeps its earlier
								// value, initially 0, which makes the elapsed time very large.
								m_nStartTime = System.currentTimeMillis();
								CBSManager.cbsLog(TAG, "StartTime");
								break;
						}
					}
				});
			}
		});
		aerServInterstitial = new AerServInterstitial(aerServConfig);
		aerServInterstitial.show();
	}

	// An ad shown for less than the minimum duration does not count as a success.
	private static void checkForAdMinDuration() {
		CBSManager.cbsLog(TAG, "m_ad_duration_min->" + m_ad_duration_min);
		if (m_ad_duration_min > 0 && m_bAdSuccess) {
			// Example: a 30-second minimum and a dismissal 12.7 s after VIDEO_START gives seconds
			// = 12, so success becomes false.
			int seconds = (int) ((System.currentTimeMillis() - m_nStartTime) / 1000);
			CBSManager.cbsLog(TAG, "seconds->" + seconds);
			if (seconds < m_ad_duration_min)
				m_bAdSuccess = false;
		}
	}
}
