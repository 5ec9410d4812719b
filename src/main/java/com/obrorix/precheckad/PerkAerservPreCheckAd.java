/*
 * Wraps an AerServ interstitial for one SDK key, with one instance cached per key in a static map,
 * so the interstitial, flags and callbacks carry over between calls for that key. requestAd builds
 * and preloads an interstitial and answers a one-shot pre-check callback when PRELOAD_READY or
 * AD_FAILED arrives. showAd works only after PRELOAD_READY has set m_bIsAdAvaiable; it then shows
 * the ad on the UI thread, and otherwise it reports failure at once. A 15-second timer starts at
 * show and is cancelled by VIDEO_START or AD_IMPRESSION; if it fires, the ad is reported as
 * failed. finishAd reports the result through AdSDKCallback, and a success is downgraded if the ad
 * stayed on screen for less than the requested minimum.
 */
package com.obrorix.precheckad;

import android.os.CountDownTimer;

import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.aerserv.sdk.AerServInterstitial;
import com.obrorix.PreCheckAdActivity;
import com.obrorix.adsdks.AdSDKCallback;

import java.util.HashMap;
import java.util.List;

import static com.obrorix.CBSManager.cbsLog;
import static com.obrorix.CBSManager.getCBSApplicationContext;
import static com.obrorix.CBSManager.m_cbsActivity;

public class PerkAerservPreCheckAd
{
	private static final String TAG = PerkAerservPreCheckAd.class.getName();

	AdSDKCallback m_callback;
	String m_strSDK;
	CountDownTimer m_forceStopTimer;
	boolean m_bIsAdAvaiable;
	private boolean m_bAdSuccess;
	private long m_nStartTime;
	private int m_ad_duration_min;
	String m_strIdentifier;
	private AerServInterstitial aerServInterstitial;
	PreCheckAdActivity.CommercialBreakSDKPreCheckAdCallback m_callbackSingleAd;
	boolean m_bIsFromInit, m_bIsInProccess;
	/**
	 * Static, so each cached instance lives as long as the class does.
	 */
	static HashMap<String, PerkAerservPreCheckAd> sMap = new HashMap<String, PerkAerservPreCheckAd>();

	/**
	 * On first use for strSdk, creates and registers the instance; m_strSDK is set only then, and
	 * finishAd compares it to "aerserv_house" to choose the name it reports.
	 */
	public static PerkAerservPreCheckAd sharedManager(String strSdk)
	{
		PerkAerservPreCheckAd perkAerservAd = sMap.get(strSdk);
		if (perkAerservAd == null)
		{
			perkAerservAd = new PerkAerservPreCheckAd();
			sMap.put(strSdk, perkAerservAd);
			perkAerservAd.m_strSDK = strSdk;
		}
		return perkAerservAd;
	}

	public void showAd(String strIdentifier, int duration, AdSDKCallback callback)
	{
		m_ad_duration_min = duration;
		m_bIsFromInit = false;
		m_bAdSuccess = false;
		m_callback = callback;
		m_strIdentifier = strIdentifier;

		// Both checks are needed: the flag is set only by PRELOAD_READY, and finishAd can null the
		// interstitial while the flag stays set.
		if (m_bIsAdAvaiable && aerServInterstitial != null)
		{
			cbsLog(TAG, " m_strSDK->" + m_strSDK + "   showAd");
			m_cbsActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						// Taken inside the runnable, at the moment of showing, because
						// checkForAdMinDuration measures the seconds on screen from here.
						m_nStartTime = System.currentTimeMillis();
						cbsLog(TAG, " m_strSDK->" + m_strSDK + "  StartTime");
						cbsLog(TAG, " m_strSDK->" + m_strSDK + "  showAd1");
						// Cleared before showing, so a second showAd without a new requestAd
						// reports failure instead of showing the same ad again.
						m_bIsAdAvaiable = false;
						m_bIsInProccess = true;
						startTimerForceStop();
						aerServInterstitial.show();
					} catch (Exception e)
					{
						cbsLog(TAG, " m_strSDK->" + m_strSDK + "  showAd2");
						e.printStackTrace();
						finishAd(false);
					}
				}
			});

		} else
		{
			cbsLog(TAG, " m_strSDK->" + m_strSDK + " showAd3");
			finishAd(false);
		}
	}

	/**
	 * While m_bIsFromInit is true, that is between requestAd and the next showAd, this only clears
	 * the in-process flag, so load failures neither destroy the ad nor report. Otherwise it
	 * destroys the interstitial and reports once.
	 */
	private void finishAd(boolean bSuccess)
	{
		cbsLog(TAG, " m_strSDK->" + m_strSDK + " finishAd");
		m_bIsInProccess = false;
		if (m_bIsFromInit == false)
		{
			cbsLog(TAG, " m_strSDK->" + m_strSDK + " finishAd1");
			try
			{
				if (aerServInterstitial != null)
				{
					aerServInterstitial.pause();
					aerServInterstitial.kill();
				}
				aerServInterstitial = null;
			} catch (Exception e)
			{

			}
			if (m_callback != null)
			{
				m_bAdSuccess = bSuccess;
				checkForAdMinDuration();
				// The callback is cleared before it is invoked, so later calls, such as the timer
				// firing after a dismiss, report nothing.
				AdSDKCallback tempCallback=m_callback;
				m_callback = null;
				m_bIsAdAvaiable = false;
				if (tempCallback != null)
				{
					if (m_strSDK.equalsIgnoreCase("aerserv_house"))
						tempCallback.onAdFinished(m_bAdSuccess, "aerserv_house");
					else
						tempCallback.onAdFinished(m_bAdSuccess, "aerserv");
				}
			}
			cbsLog(TAG, " m_strSDK->" + m_strSDK + " finishAd2");
		}
	}

	public void requestAd(String strIdentifier,
						  PreCheckAdActivity.CommercialBreakSDKPreCheckAdCallback callback)
	{
		m_callbackSingleAd = callback;
		try
		{
			// Any earlier interstitial is killed, so each request replaces it.
			if (aerServInterstitial != null)
			{
				aerServInterstitial.kill();
				aerServInterstitial = null;
			}
		} catch (Exception e)
		{

		}
		cbsLog(TAG, " m_strSDK->" + m_strSDK + " requestAd");
		m_bIsInProccess = true;
		m_bIsAdAvaiable = false;
		m_bIsFromInit = true;
		m_strIdentifier = strIdentifier;
		m_bIsAdAvaiable = false;
		// Preloading with a 15000 ms timeout; the load starts when the interstitial is built at
		// the end of this method.
		AerServConfig aerServConfig = new AerServConfig(getCBSApplicationContext(), strIdentifier).setPreload(true)
				.setTimeout(15000);
		aerServConfig.setEventListener(new AerServEventListener()
		{
			@Override
			public void onAerServEvent(final AerServEvent aerServEvent, final List<Object> list)
			{
				switch (aerServEvent)
				{
					case PRELOAD_READY:
					{
						cbsLog(TAG, " m_strSDK->" + m_strSDK + "  PRELOAD_READY");
						m_bIsAdAvaiable = true;
						// Taken and cleared, so the pre-check callback is answered at most once.
						PreCheckAdActivity.CommercialBreakSDKPreCheckAdCallback tempCallback = m_callbackSingleAd;
						m_callbackSingleAd = null;
						if (tempCallback != null)
							tempCallback.onCommercialBreakSDKPreCheckIsAvailable(true);
						break;
					}
					case AD_LOADED:
						m_bIsInProccess = false;
						cbsLog(TAG, " m_strSDK->" + m_strSDK + "  AD_LOADED");
						break;
					// Either event cancels the force-stop timer; without this, an ad that is
					// playing would be reported as failed after 15 s.
					case VIDEO_START:
						stopTimerForceStop();
						cbsLog(TAG, " m_strSDK->" + m_strSDK + "  VIDEO_START");
						break;
					case AD_IMPRESSION:
						stopTimerForceStop();
						cbsLog(TAG, " m_strSDK->" + m_strSDK + "  AD_IMPRESSION");
						break;
					case VC_REWARDED:
						cbsLog(TAG, " m_strSDK->" + m_strSDK + "  VC_REWARDED");
						break;
					case VC_READY:
						cbsLog(TAG, " m_strSDK->" + m_strSDK + "  VC_READY");
						m_bIsInProccess = false;
						break;
					case AD_COMPLETED:
						cbsLog(TAG, " m_strSDK->" + m_strSDK + "  AD_COMPLETED");
						break;
					case AD_CLICKED:
						cbsLog(TAG, " m_strSDK->" + m_strSDK + "  AD_CLICKED");
						break;
					// finishAd(true) is still subject to the minimum-duration check.
					case AD_DISMISSED:
						m_cbsActivity.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								cbsLog(TAG, " m_strSDK->" + m_strSDK + "  AD_DISMISSED");
								finishAd(true);
							}
						});
						break;
					// The pre-check callback is answered false right away, even when finishAd is
					// posted to the UI thread. During a request, finishAd reports nothing because
					// m_bIsFromInit is true.
					case AD_FAILED:
					{
						if(m_cbsActivity!=null)
						{
							m_cbsActivity.runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{

									cbsLog(TAG, " m_strSDK->" + m_strSDK + "  AD_FAILED" + list.toString());
									m_bIsAdAvaiable = false;
									finishAd(false);
								}
							});
						}
							else
						{
							cbsLog(TAG, " m_strSDK->" + m_strSDK + "  AD_FAILED" + list.toString());
							m_bIsAdAvaiable = false;
							finishAd(false);
						}
						PreCheckAdActivity.CommercialBreakSDKPreCheckAdCallback tempCallback = m_callbackSingleAd;
						m_callbackSingleAd = null;
						if (tempCallback != null)
							tempCallback.onCommercialBreakSDKPreCheckIsAvailable(false);
						break;
					}
					default:
						break;
				}
			}
		});
		aerServInterstitial = new AerServInterstitial(aerServConfig);
	}

	private void startTimerForceStop()
	{
		stopTimerForceStop();
		// The interval equals the total, so only onFinish matters; it fires 15 s after show.
		m_forceStopTimer = new CountDownTimer(15000, 15000)
		{

			@Override
			public void onTick(long millisUntilFinished)
			{

			}

			@Override
			public void onFinish()
			{
				forceStopEverything();
			}
		}.start();
	}

	private void stopTimerForceStop()
	{
		try
		{
			if (m_forceStopTimer != null)
			{
				m_forceStopTimer.cancel();
			}
		} catch (Exception e)
		{

		}
	}

	private void forceStopEverything()
	{
		cbsLog(TAG, " m_strSDK->" + m_strSDK + " forceStopEverything");
		finishAd(false);
	}

	/**
	 * Truncates to whole seconds: with a minimum of 30 and a dismiss after 29.9 s, seconds is 29,
	 * so success becomes false. A minimum of zero or less turns the check off, and only a success
	 * can be downgraded.
	 */
	private void checkForAdMinDuration()
	{
		cbsLog(TAG, " m_strSDK->" + m_strSDK + "  m_ad_duration_min->" + m_ad_duration_min);
		if (m_ad_duration_min > 0)
		{
			if (m_bAdSuccess)
			{
				int seconds = (int) ((System.currentTimeMillis() - m_nStartTime) / 1000);
				cbsLog(TAG, " m_strSDK->" + m_strSDK + "  seconds->" + seconds);
				if (seconds < m_ad_duration_min)
					m_bAdSuccess = false;
			}
		}
	}
}
