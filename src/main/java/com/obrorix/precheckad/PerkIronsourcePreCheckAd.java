/*
 * Drives ironSource interstitials through the static IronSource API, using a single lazily created
 * instance. requestAd installs the listener and initializes the SDK only when the key differs from
 * sStrIronSourceInitKey, then loads an ad; ready or load-failure answers the one-shot pre-check
 * callback with the SDK's current readiness. showAd shows a ready ad, and a close or a failed show
 * goes to finishAd, which reports to AdSDKCallback once after the minimum-duration check. When
 * pass is above zero, a successful show schedules a handler that finishes mTopActivity after pass
 * seconds.
 */
package com.obrorix.precheckad;

import android.os.Handler;

import com.obrorix.PreCheckAdActivity;
import com.obrorix.adsdks.AdSDKCallback;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import static com.obrorix.CBSManager.cbsLog;
import static com.obrorix.CBSManager.m_cbsActivity;
import static com.obrorix.CBSManager.mTopActivity;
import static com.obrorix.CBSManager.sStrIronSourceInitKey;

public class PerkIronsourcePreCheckAd
{
	private final static String TAG = PerkIronsourcePreCheckAd.class.getName();
	Runnable mRunnable;
	Handler mHandler;

	boolean m_bIsInProccess;
	/**
	 * These static fields are shared by every instance, although sharedManager hands out only one.
	 */
	private static PreCheckAdActivity.CommercialBreakSDKPreCheckAdCallback m_callbackSingleAd;
	AdSDKCallback m_callback;

	boolean m_bIsFromInit;
	static PerkIronsourcePreCheckAd sPerkIronsourcePreCheckAd;
	private static boolean m_bAdSuccess;
	String m_strIdentifier, m_strUrl;
	private static int m_pass, m_ad_duration_min;
	private static long m_nStartTime;

	/**
	 * requestAd and showAd both install this one listener.
	 */
	InterstitialListener mInterstitialListener = new InterstitialListener()
	{
		@Override
		public void onInterstitialAdReady()
		{
			cbsLog(TAG, "onInterstitialAdReady");
			m_bIsInProccess = false;
			PreCheckAdActivity.CommercialBreakSDKPreCheckAdCallback tempCallback = m_callbackSingleAd;
			m_callbackSingleAd = null;
			if (tempCallback != null)
				tempCallback.onCommercialBreakSDKPreCheckIsAvailable(IronSource.isInterstitialReady());
		}

		@Override
		public void onInterstitialAdLoadFailed(IronSourceError ironSourceError)
		{
			cbsLog(TAG, "onInterstitialAdLoadFailed");
			m_bIsInProccess = false;
			PreCheckAdActivity.CommercialBreakSDKPreCheckAdCallback tempCallback = m_callbackSingleAd;
			m_callbackSingleAd = null;
			if (tempCallback != null)
				tempCallback.onCommercialBreakSDKPreCheckIsAvailable(IronSource.isInterstitialReady());
		}

		@Override
		public void onInterstitialAdOpened()
		{
			cbsLog(TAG, "onInterstitialAdOpened");
		}

		@Override
		public void onInterstitialAdClosed()
		{
			cbsLog(TAG, "onInterstitialAdClosed");
			// The pending forced close is cancelled before success is reported.
			stopForceStopTimer();
			m_bIsInProccess=false;
			finishAd(true);
		}

		@Override
		public void onInterstitialAdShowSucceeded()
		{
			cbsLog(TAG, "onInterstitialAdShowSucceeded");
			// pass is in seconds; zero or less means no forced close.
			if (m_pass > 0)
				startForceStopTimer();
		}

		@Override
		public void onInterstitialAdShowFailed(IronSourceError ironSourceError)
		{
			cbsLog(TAG, "onInterstitialAdShowFailed");
			m_bIsInProccess = false;
			finishAd(false);
		}

		@Override
		public void onInterstitialAdClicked()
		{
			cbsLog(TAG, "onInterstitialAdClicked");
		}
	};

	public static PerkIronsourcePreCheckAd sharedManager()
	{
		if (sPerkIronsourcePreCheckAd == null)
			sPerkIronsourcePreCheckAd = new PerkIronsourcePreCheckAd();
		return sPerkIronsourcePreCheckAd;
	}

	public void showAd(String strIdentifier, String strUrl, int pass, int ad_duration,
					   AdSDKCallback callback)
	{
		cbsLog(TAG, "showAd");
		m_ad_duration_min = ad_duration;
		m_bIsFromInit = false;
		m_bAdSuccess = false;
		m_strIdentifier = strIdentifier;
		m_strUrl = strUrl;
		m_pass = pass;
		m_callback = callback;
		// If no ad is ready, failure is reported through finishAd without showing anything.
		if (IronSource.isInterstitialReady())
		{
			m_nStartTime = System.currentTimeMillis();
			m_bIsInProccess = true;
			cbsLog(TAG, "StartTime");
			IronSource.setInterstitialListener(mInterstitialListener);
			// A non-empty strUrl is passed as the placement name to showInterstitial.
			if (m_strUrl != null && m_strUrl.length() > 0)
			{
				cbsLog(TAG, "onInterstitialAdReady2");
				IronSource.showInterstitial(m_strUrl);
			} else
			{
				cbsLog(TAG, "onInterstitialAdReady3");
				IronSource.showInterstitial();
			}
		} else
		{
			cbsLog(TAG, "showAd2");
			finishAd(false);
		}
	}

	public void requestAd(String strIdentifier, String strUrl,
						  PreCheckAdActivity.CommercialBreakSDKPreCheckAdCallback callback)
	{
		m_callbackSingleAd = callback;
		cbsLog(TAG, "requestAd");
		m_bIsInProccess = true;
		m_bIsFromInit = true;
		m_strIdentifier = strIdentifier;
		m_strUrl = strUrl;
		IronSource.setInterstitialListener(mInterstitialListener);
		// The SDK is initialized once per key; later requests with the same key only load.
		if (sStrIronSourceInitKey == null || sStrIronSourceInitKey.equals(m_strIdentifier) == false)
		{
			sStrIronSourceInitKey = m_strIdentifier;
			IronSource.init(m_cbsActivity, m_strIdentifier, IronSource.AD_UNIT.INTERSTITIAL);
		}
		IronSource.loadInterstitial();
	}

	/**
	 * Reports only in show mode while a callback is pending, and clears it before invoking so each
	 * show reports once. In every other case it only clears the in-process flag.
	 */
	private void finishAd(boolean bSuccess)
	{
		cbsLog(TAG, "finishAd");
		if (m_bIsFromInit == false && m_callback != null)
		{
			m_bAdSuccess = bSuccess;
			checkForAdMinDuration();
			AdSDKCallback tempCallback = m_callback;
			m_callback = null;
			if (tempCallback != null)
				tempCallback.onAdFinished(m_bAdSuccess, "ironsource");
		} else
		{
			m_bIsInProccess = false;
		}
	}

	/**
	 * Example: with a minimum of 15 and a close after 9.4 s, seconds is 9, so success becomes
	 * false.
	 */
	private static void checkForAdMinDuration()
	{
		cbsLog(TAG, "m_ad_duration_min->" + m_ad_duration_min);
		if (m_ad_duration_min > 0)
		{
			if (m_bAdSuccess)
			{
				int seconds = (int) ((System.currentTimeMillis() - m_nStartTime) / 1000);
				cbsLog(TAG, "seconds->" + seconds);
				if (seconds < m_ad_duration_min)
					m_bAdSuccess = false;
			}
		}
	}

	private void startForceStopTimer()
	{
		try
		{
			// new Handler() binds to the looper of the calling thread; on a thread without one it
			// throws, the exception is swallowed, and no forced close is scheduled.
			mHandler = new Handler();
			mRunnable = new Runnable()
			{
				@Override
				public void run()
				{
					forceCloseAd();
				}
			};
			// Example: with pass 5, the close runs after 5000 ms.
			mHandler.postDelayed(mRunnable, m_pass * 1000);
		} catch (Exception e)
		{

		}
	}

	private void stopForceStopTimer()
	{
		try
		{
			cbsLog(TAG, "stopForceStopTimer");
			// Both fields are nulled, so a second call does nothing.
			if (mHandler != null && mRunnable != null)
			{
				mHandler.removeCallbacks(mRunnable);
				mHandler = null;
				mRunnable = null;
			}
		} catch (Exception e)
		{

		}
	}

	/**
	 * Cancels the timer first, then finishes mTopActivity. It reports nothing itself; any result
	 * reaches finishAd only through the listener callbacks.
	 */
	private void forceCloseAd()
	{
		stopForceStopTimer();
		try
		{
			cbsLog(TAG, "forceCloseAd");
			if (mTopActivity != null)
			{
				cbsLog(TAG, "forceCloseAd-1");
				mTopActivity.finish();
			}
		} catch (Exception e)
		{

		}
	}
}
