/*
 * Keeps one preloaded AerServ interstitial per SDK label, so an ad can be fetched ahead of time
 * and shown on demand. sharedManager returns the instance for a label. requestAd initialises the
 * SDK if the app ID changed, builds a preloading interstitial and starts an hourly refresh timer,
 * and PRELOAD_READY marks the ad available. showAd plays it only when available, guarded by a
 * 15-second force-stop timer that an impression or video start cancels. finishAd reports the
 * result once, after the minimum-duration check, then requests the next ad; m_bIsInProccess blocks
 * overlapping requests and m_bIsFromInit keeps preload failures away from the callback.
 */
package com.obrorix.adsdks.aerserv;

import android.os.CountDownTimer;

import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.aerserv.sdk.AerServInterstitial;
import com.aerserv.sdk.AerServSdk;
import com.obrorix.CBSManager;
import com.obrorix.adsdks.AdSDKCallback;

import java.util.HashMap;
import java.util.List;

public class PerkAerservPreAd {
	private static final String TAG = PerkAerservPreAd.class.getCanonicalName();
	String m_strIdentifier;
	/**
	 * Used as the AerServ app ID that requestAd passes to AerServSdk.init.
	 */
	String m_strUrl;
	private long m_nStartTime;
	private int m_ad_duration_min;
	private boolean m_bAdSuccess;
	String m_strSDK;
	AdSDKCallback m_callback;
	CountDownTimer m_countDownTimer;
	CountDownTimer m_forceStopTimer;
	/**
	 * Set true only by the PRELOAD_READY event; cleared when showing, on failure, in finishAd and
	 * when the hourly timer fires.
	 */
	boolean m_bIsAdAvaiable;
	/**
	 * True while the current interstitial is only preloading; finishAd then just clears
	 * m_bIsInProccess, so a preload failure reaches no callback and starts no retry.
	 */
	boolean m_bIsFromInit;
	/**
	 * Guards requestAd against starting a second load; cleared by AD_LOADED, PRELOAD_READY,
	 * VC_READY or finishAd.
	 */
	boolean m_bIsInProccess;
	private AerServInterstitial aerServInterstitial;
	/**
	 * Keyed by the strSDK string given to sharedManager, so each label has its own ad and timers.
	 */
	static HashMap<String, PerkAerservPreAd> sMap = new HashMap<String, PerkAerservPreAd>();

	public static PerkAerservPreAd sharedManager(String strSDK) {
		PerkAerservPreAd objUtil = sMap.get(strSDK);
		if (objUtil == null) {
			objUtil = new PerkAerservPreAd();
			sMap.put(strSDK, objUtil);
			// Set only when the instance is created, since the label is also the map key.
			objUtil.m_strSDK = strSDK;
		}
		return objUtil;
	}

	public void showAd(String strIdentifier, String strUrl,
					   int iSecondsToSkipAd, AdSDKCallback callback) {
		// Seconds the ad must stay up for the result to count as a success.
		m_ad_duration_min = iSecondsToSkipAd;
		// Marks this cycle as a visible show, so finishAd will report to the callback and reload.
		m_bIsFromInit = false;
		m_bAdSuccess = false;
		m_callback = callback;
		m_strIdentifier = strIdentifier;
		m_strUrl = strUrl;
		// If nothing is preloaded, the caller gets an immediate failure through finishAd, which
		// also starts a new request.
		if (m_bIsAdAvaiable && aerServInterstitial != null) {
			CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + "   showAd");
			CBSManager.m_cbsActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						// Timed from the show call, not from playback start, so the
						// minimum-duration check also counts time before the video begins.
						m_nStartTime = System.currentTimeMillis();
						CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK+"  StartTime");
						CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + "  showAd1");
						m_bIsAdAvaiable = false;
						m_bIsInProccess = true;
						// Started before show, so an ad that never produces an impression or video
						// start is ended as a failure after 15 seconds.
						startTimerForceStop();
						aerServInterstitial.show();
					} catch (Exception e) {
						CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + "  showAd2");
						e.printStackTrace();
						finishAd(false);
					}
				}
			});
		} else {
			CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + " showAd3");
			finishAd(false);
		}
	}

	private void finishAd(boolean success) {
		CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + " finishAd");
		m_bIsInProccess = false;
		if (!m_bIsFromInit) {
			CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + " finishAd1");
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
				AdSDKCallback callback = m_callback;
				m_callback = null;
				m_bIsAdAvaiable = false;
				if (callback != null) {
					if (m_strSDK
							.equalsIgnoreCase("aerserv_house")) {
						callback.onAdFinished(m_bAdSuccess,
								"aerserv_house");
					} else
						callback.onAdFinished(m_bAdSuccess,
								"aerserv");
				}
			}
			CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + " finishAd2");
			// Reloads after every reported show so the next showAd can find an ad ready.
			requestAd(m_strIdentifier, m_strUrl);
			CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + " finishAd3");
		}

	}

	public void requestAd(String strIdentifier, String strUrl) {
		// Nothing to do when the same placement already has an ad ready.
		if (m_strIdentifier != null && !m_strIdentifier.isEmpty()
				&& m_strIdentifier.equals(strIdentifier) && m_bIsAdAvaiable) {
			return;
		}
		// Returns while a load or show is under way; that one must finish first.
		if (m_bIsInProccess)
			return;
		try {
			if (aerServInterstitial != null) {
				aerServInterstitial.kill();
				aerServInterstitial = null;
			}
		} catch (Exception e) {
		}
		CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + " requestAd");
		m_bIsInProccess = true;
		m_bIsAdAvaiable = false;
		// Any failure from this load counts as a preload failure until showAd clears the flag.
		m_bIsFromInit = true;
		m_strIdentifier = strIdentifier;
		m_strUrl = strUrl;
		m_bIsAdAvaiable = false;
		// Switching placements under the same app ID skips init; a new app ID re-initialises the
		// SDK and replaces the shared cached value.
		if (CBSManager.sStrAerservAppID == null
				|| !CBSManager.sStrAerservAppID.equals(strUrl)) {
			CBSManager.sStrAerservAppID = strUrl;
			AerServSdk.init(CBSManager.m_cbsActivity, CBSManager.sStrAerservAppID);
		}
		// Preloading fetches the ad without showing it; showAd calls show() later.
		AerServConfig aerServConfig = new AerServConfig(CBSManager.getCBSApplicationContext(), strIdentifier).setPreload(true).setTimeout(15000);
		aerServConfig.setEventListener(new AerServEventListener() {
			@Override
			public void onAerServEvent(final AerServEvent aerServEvent,
									   final List<Object> args) {
				// Events are handled on the calling thread, except dismissal and failure, which
				// reach finishAd on the UI thread when an activity exists.
				switch (aerServEvent) {
					case AD_LOADED:
						m_bIsInProccess = false;
						CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + "  AD_LOADED");
						break;

					case AD_COMPLETED:
						CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + "  AD_COMPLETED");
						break;

					case AD_IMPRESSION:
						// An impression or video start means the ad is running, so the 15-second
						// force stop is cancelled.
						stopTimerForceStop();
						CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + "  AD_IMPRESSION");
						break;

					case AD_CLICKED:
						CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + "  AD_CLICKED");
						break;

					case AD_DISMISSED:
						CBSManager.m_cbsActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + "  AD_DISMISSED");
								finishAd(true);
							}
						});

						break;

					case AD_FAILED:
						if (CBSManager.m_cbsActivity != null) {
							CBSManager.m_cbsActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + "  AD_FAILED" + args.toString());
									m_bIsAdAvaiable = false;
									finishAd(false);
								}
							});
						} else {
							CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + "  AD_FAILED" + args.toString());
							m_bIsAdAvaiable = false;
							finishAd(false);
						}

						break;

					case VIDEO_START:
						stopTimerForceStop();
						CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + "  VIDEO_START");
						break;

					case PRELOAD_READY:
						CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + "  PRELOAD_READY");
						// Both flags change together, so isAdAvailable stops triggering new
						// requests.
						m_bIsInProccess = false;
						m_bIsAdAvaiable = true;
						break;

					case VC_READY:
						CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + "  VC_READY");
						m_bIsInProccess = false;
						break;

					case VC_REWARDED:
						CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + "  VC_REWARDED");
						break;
				}

			}
		});
		aerServInterstitial = new AerServInterstitial(aerServConfig);
		// startTimer first cancels any earlier hourly timer through stopTimer.
		startTimer();
	}

	// Requests a fresh ad after one hour.
	private void startTimer() {
		stopTimer();
		// Only onFinish does work, once an hour has passed.
		m_countDownTimer = new CountDownTimer(3600000, 3600000) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				// Cleared first so requestAd's early return for an already available ad does not
				// skip the refresh.
				m_bIsAdAvaiable = false;
				requestAd(m_strIdentifier, m_strUrl);
			}
		}.start();
	}

	private void stopTimer() {
		try {
			if (m_countDownTimer != null)
				m_countDownTimer.cancel();
		} catch (Exception e) {
		}
	}

	public boolean isAdAvailable() {
		// Polling availability also starts a load when nothing is ready or pending, so callers
		// need not call requestAd themselves.
		if (!m_bIsAdAvaiable && !m_bIsInProccess)
			requestAd(m_strIdentifier, m_strUrl);
		return m_bIsAdAvaiable;
	}

	// Gives up on the ad if it has not started within 15 seconds.
	private void startTimerForceStop() {
		stopTimerForceStop();
		// One-shot 15-second timeout; onFinish reports failure through finishAd.
		m_forceStopTimer = new CountDownTimer(15000, 15000) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				forceStopEverything();
			}
		}.start();
	}

	private void stopTimerForceStop() {
		try {
			if (m_forceStopTimer != null)
				m_forceStopTimer.cancel();
		} catch (Exception e) {
		}
	}

	private void forceStopEverything() {
		CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + " forceStopEverything");
		finishAd(false);
	}

	// An ad shown for less than the minimum duration does not count as a success.
	private void checkForAdMinDuration() {
		CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + "  m_ad_duration_min->" + m_ad_duration_min);
		if (m_ad_duration_min > 0 && m_bAdSuccess) {
			// Example: a 5-second minimum and AD_DISMISSED 4.9 s after show gives seconds = 4, so
			// the success is reported as false.
			int seconds = (int) ((System.currentTimeMillis() - m_nStartTime) / 1000);
			CBSManager.cbsLog(TAG, " m_strSDK->" + m_strSDK + "  seconds->" + seconds);
			if (seconds < m_ad_duration_min)
				m_bAdSuccess = false;
		}
	}
}
