/*
 * Requests one AdMarvel interstitial and shows it as soon as it arrives, then reports the result
 * through an AdSDKCallback. All state is static, so only one ad runs at a time, and a second
 * startAd call replaces the stored callback and settings. A received ad is displayed at once and
 * guarded by a 40 second timer. A failed load, a failed display, a close event or the timer's
 * expiry all end in finishAd. finishAd cancels the timer, applies the minimum-duration rule and
 * calls the callback at most once.
 */
package com.obrorix.adsdks.admarvel;

import android.os.CountDownTimer;

import com.admarvel.android.ads.AdMarvelActivity;
import com.admarvel.android.ads.AdMarvelAd;
import com.admarvel.android.ads.AdMarvelInterstitialAds;
import com.admarvel.android.ads.AdMarvelUtils;
import com.obrorix.CBSManager;
import com.obrorix.CommercialBreakSDKUserData;
import com.obrorix.adsdks.AdSDKCallback;

import java.util.HashMap;
import java.util.Map;

public class PerkAdMarvelAd
{
	private final static String TAG = PerkAdMarvelAd.class.getName();

	private static String m_url = null;
	private static String m_identifier = "";
	private static AdSDKCallback m_callback = null;
	/**
	 * Minimum number of seconds the ad must stay on screen for a close to count as completed; 0
	 * disables the check.
	 */
	private static int m_ad_duration_min = 0;
	private static long m_nStartTime = 0;
	private static boolean m_bAdSuccess = false;
	/**
	 * Set when the SDK launches its activity, so a close event or the timer can finish that
	 * activity.
	 */
	private static AdMarvelActivity m_adMarvelActivity = null;
	
	/**
	 * Stores the arguments in the shared static fields before requesting, because the listener
	 * callbacks read them later; ad_duration_min is compared against whole seconds.
	 */
	public static void startAd(String strIdentifier, String strUrl, int ad_duration_min, AdSDKCallback callback)
	{
		CBSManager.cbsLog(TAG, "startAd");
		m_ad_duration_min = ad_duration_min;
		m_callback = callback;
		m_identifier = strIdentifier;
		m_url = strUrl;
		
		// An empty network map is passed, so no extra networks are configured here.
		HashMap<AdMarvelUtils.SDKAdNetwork, String> adNetwork = new HashMap<AdMarvelUtils.SDKAdNetwork, String>();
		AdMarvelUtils.initialize(CBSManager.m_cbsActivity, adNetwork);
		final AdMarvelInterstitialAds adMarvelInterstitialAds = new AdMarvelInterstitialAds(CBSManager.getCBSApplicationContext());
		adMarvelInterstitialAds.setListener(new AdMarvelInterstitialAds.AdMarvelInterstitialAdListener()
		{
			@Override
			public void onInterstitialAdUnloaded(AdMarvelInterstitialAds adFactoryInterstitialAds)
			{
			}
			
			@Override
			public void onRequestInterstitialAd(AdMarvelInterstitialAds adFactoryInterstitialAds)
			{
				CBSManager.cbsLog(TAG, "onRequestInterstitialAd");				
			}
			
			@Override
			public void onReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork adNetwork, AdMarvelInterstitialAds adFactoryInterstitialAds, AdMarvelAd adMarvelAd)
			{
				CBSManager.cbsLog(TAG, "onReceiveInterstitialAd");				
				
				// The start time is recorded just before display, so the minimum duration is
				// measured from this moment.
				if(adFactoryInterstitialAds.isInterstitialAdAvailable())
				{
					m_nStartTime = System.currentTimeMillis();
					CBSManager.cbsLog(TAG, "onReceiveInterstitialAd StartTime");
					boolean isDisplayed = adFactoryInterstitialAds.displayInterstitial(CBSManager.m_cbsActivity, adNetwork, adMarvelAd); 
					
					if(isDisplayed == false)
					{
						CBSManager.cbsLog(TAG, "isDisplayed false");
						finishAd(false);
					}
					else
					{
						// To close ad in case Admarvel fails to send the close event
						startTimerForCloseAd();
					}
				}
				else
				{
					CBSManager.cbsLog(TAG, "isInterstitialAdAvailable false");
					finishAd(false);
				}
			}
			
			@Override
			public void onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork adNetwork, AdMarvelInterstitialAds adFactoryInterstitialAds, int errorcode, AdMarvelUtils.ErrorReason errorReason)
			{
				CBSManager.cbsLog(TAG, "onFailedToReceiveInterstitialAd");	
				finishAd(false);	
			}
			
			@Override
			public void onCloseInterstitialAd(AdMarvelInterstitialAds adFactoryInterstitialAds)
			{
				CBSManager.cbsLog(TAG, "onCloseInterstitialAd");
				
				// To close ad
				if(m_adMarvelActivity != null)
				{
					m_adMarvelActivity.finish();
				}
				
				// A close event reports success, which checkForAdMinDuration may still turn into
				// failure.
				finishAd(true);
			}
			
			@Override
			public void onClickInterstitialAd(String clickUrl, AdMarvelInterstitialAds adFactoryInterstitialAds)
			{		
				CBSManager.cbsLog(TAG, "onClickInterstitialAd");				
			}
			
			@Override
			public void onAdmarvelActivityLaunched(AdMarvelActivity adMarvelActivity, AdMarvelInterstitialAds adFactoryInterstitialAds)
			{
				CBSManager.cbsLog(TAG, "onAdmarvelActivityLaunched");				
				m_adMarvelActivity = adMarvelActivity;
			}

			@Override
			public void onInterstitialDisplayed(AdMarvelInterstitialAds adMarvelInterstitialAds) {
				CBSManager.cbsLog(TAG, "onInterstitialDisplayed");
			}
		});

		Map<String, Object> targeting = new HashMap<String, Object>();		
		try {
			// Targeting is sent as "latitude,longitude"; if loading the user data throws,
			// targeting stays empty and the request still goes out.
			CommercialBreakSDKUserData userData = CBSManager.loadCommercialBreakSDKUserData(CBSManager.m_cbsActivity);
			targeting.put("GEOLOCATION", userData.userLatitude+","+ userData.userLongitude);
		}catch(Exception e){

		}

		// The request uses the application context, while display uses the activity held by
		// CBSManager.
		adMarvelInterstitialAds.requestNewInterstitialAd(CBSManager.getCBSApplicationContext(), targeting, m_identifier, m_url);
	}
	
	private static void finishAd(boolean bAdSuccess)
	{	
		CBSManager.cbsLog(TAG, "finishAd");
		stopTimerForCloseAd();
		m_bAdSuccess = bAdSuccess;
		// Must follow the assignment above, since the check reads and may overwrite m_bAdSuccess.
		checkForAdMinDuration();
		
		// The callback is cleared before it is called, so repeated close events or a late timer
		// report at most once.
		AdSDKCallback callback = m_callback;
		m_callback = null;
		if(callback != null)
		{
            // The campaign name passed is a fixed string in every case.
            callback.onAdFinished(m_bAdSuccess, "adcolony");
		}
	}
	

	/**
	 * Only turns a success into a failure. For example, with m_ad_duration_min 15 and a close 12.9
	 * s after display, seconds is 12, which is below 15, so the result becomes false. Failures and
	 * a minimum of 0 are left unchanged.
	 */
	private static void checkForAdMinDuration()
	{
		CBSManager.cbsLog(TAG, "checkForAdMinDuration m_ad_duration_min->"+m_ad_duration_min);

		if(m_ad_duration_min > 0 && m_bAdSuccess)
		{
			// Integer division truncates, so 14999 ms counts as 14 seconds.
			int seconds = (int) ((System.currentTimeMillis() - m_nStartTime) / 1000);
			CBSManager.cbsLog(TAG, "seconds->"+seconds);

			if(seconds < m_ad_duration_min)
			{
				m_bAdSuccess = false;
			}
		}
	}
	
	// To close ad in case Admarvel fails to send the close event
	static CountDownTimer m_countDownTimerForCloseAd = null; 
	/**
	 * Cancels any earlier timer first so that only one fallback is pending. The interval equals
	 * the total length, so the tick only logs and the work happens in onFinish.
	 */
	private static void startTimerForCloseAd()
	{
		CBSManager.cbsLog(TAG, "startTimerForCloseAd");
		stopTimerForCloseAd();
		final long COUNTDOWN_INTERVAL = 40000; // 40 seconds		
		m_countDownTimerForCloseAd = new CountDownTimer(COUNTDOWN_INTERVAL, COUNTDOWN_INTERVAL)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
				CBSManager.cbsLog(TAG, "startTimerForCloseAd2");
			}
			
			@Override
			public void onFinish()
			{
				CBSManager.cbsLog(TAG, "startTimerForCloseAd3");
				
				// To close ad
				try
				{
					// The try keeps a failure while finishing the activity from stopping finishAd
					// below.
					if(m_adMarvelActivity != null)
					{
						m_adMarvelActivity.finish();
					}
				}
				catch(Exception e)
				{
				
				}
				
				// A timeout is reported as success, subject to the minimum-duration check.
				finishAd(true);
			}		
		}.start();
	}
	
	private static void stopTimerForCloseAd()
	{
		try
		{
			CBSManager.cbsLog(TAG, "stopTimerForCloseAd");
			if(m_countDownTimerForCloseAd != null)
			{
				CBSManager.cbsLog(TAG, "stopTimerForCloseAd2");
				m_countDownTimerForCloseAd.cancel();
			}
		}
		catch(Exception e)
		{
			
		}
	}	
}
