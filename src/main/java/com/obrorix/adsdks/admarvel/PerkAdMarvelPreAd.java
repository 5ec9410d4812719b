/*
 * Keeps one AdMarvel interstitial preloaded in a shared singleton so it can be shown on demand.
 * requestAd loads an ad and the listener marks it available when it arrives; an hourly timer
 * discards it and loads again. showAd displays the stored ad under a 40 second close timer, and
 * finishAd reports the result and immediately requests the next ad. m_bIsInProccess and
 * m_bIsAdAvaiable keep requests from overlapping, and m_bIsFromInit keeps load-phase endings from
 * reaching the callback.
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

public class PerkAdMarvelPreAd
{
	private final static String TAG = PerkAdMarvelPreAd.class.getName();
	
	AdSDKCallback m_callback = null;
	String m_strUrl = null;
	/**
	 * True from receipt of an ad until it is shown, unloaded or expired.
	 */
	boolean m_bIsAdAvaiable = false;
	/**
	 * True while a load is outstanding or an ad is on screen; requestAd returns early while it is
	 * set.
	 */
	boolean m_bIsInProccess = false;
	/**
	 * Set by requestAd and cleared by showAd; finishAd only reports when it is false.
	 */
	boolean m_bIsFromInit = false;
	String m_strIdentifier = null;
	CountDownTimer m_countDownTimer = null;
	private AdMarvelInterstitialAds m_adMarvelInterstitialAds = null;
	private AdMarvelAd m_adMarvelAd = null;
	private AdMarvelUtils.SDKAdNetwork m_sdkAdNetwork = null;
	private static int m_ad_duration_min = 0;
	private static long m_nStartTime = 0;
	private static boolean m_bAdSuccess = false;
	private AdMarvelActivity m_adMarvelActivity = null;

	private final static String POSTAL_CODE = "POSTAL_CODE";
	private final static String POSTAL_CODE_VAL = "64106";
	
	static PerkAdMarvelPreAd sPerkAdMarvelPreAd = null; 
	/**
	 * Lazily creates the single instance on first use.
	 */
	public static PerkAdMarvelPreAd sharedManager()
	{
		if(sPerkAdMarvelPreAd == null)
		{
			sPerkAdMarvelPreAd = new PerkAdMarvelPreAd();
		}
		
		return sPerkAdMarvelPreAd;
	}
	
	/**
	 * With no ad held, this reports failure at once: m_bIsFromInit was just cleared and the
	 * callback set, so finishAd calls back and then starts a new load.
	 */
	public void showAd(String strIdentifier, String strUrl, int ad_duration_min, AdSDKCallback callback)
	{		
		CBSManager.cbsLog(TAG, "showAd");
		m_ad_duration_min = ad_duration_min;
		m_bIsFromInit  = false;
		m_bAdSuccess = false;
		
		m_strIdentifier = strIdentifier;
		m_strUrl = strUrl;

		m_callback = callback;

		if(m_bIsAdAvaiable)
		{	
			// Cleared before display so the same ad cannot be shown twice.
			m_bIsAdAvaiable = false;
		
			if(m_adMarvelInterstitialAds.isInterstitialAdAvailable())
			{
				m_nStartTime = System.currentTimeMillis();
				// Marks the display as in progress so calls from isAdAvailable during display do
				// not start a load.
				m_bIsInProccess = true;
				CBSManager.cbsLog(TAG, "StartTime");
				CBSManager.cbsLog(TAG, "showAd1");
								
				boolean isDisplayed = m_adMarvelInterstitialAds.displayInterstitial(CBSManager.m_cbsActivity, m_sdkAdNetwork, m_adMarvelAd);
				
				if(isDisplayed == false)
				{
					CBSManager.cbsLog(TAG, "showAd4");
					finishAd(false);
				}	
				else
				{
					startTimerForCloseAd();
				}		
			}
			else
			{
				CBSManager.cbsLog(TAG, "showAd2");
				finishAd(false);
			}
		}
		else
		{
			CBSManager.cbsLog(TAG, "showAd3");
			finishAd(false);
		}
    }

	/**
	 * Returns early when an ad for the same identifier is already held, or when any load or
	 * display is in progress. For example, with an ad held for "A", requestAd("A") does nothing,
	 * while requestAd("B") replaces it unless a request is pending.
	 */
	public void requestAd(String strIdentifier, String strUrl)
	{
		if(m_strIdentifier != null && m_strIdentifier.isEmpty() == false)
		{
			if(m_strIdentifier.equals(strIdentifier))
			{
				if(m_bIsAdAvaiable)
					return;
			}
		}
				
		if(m_bIsInProccess)
		{
			return;
		}
		
		CBSManager.cbsLog(TAG, "requestAd");		
		m_bIsInProccess = true;
		m_bIsFromInit = true;
		
		m_strIdentifier = strIdentifier;
		m_strUrl = strUrl;
		
		m_bIsAdAvaiable = false;
		
		// Restarted on every request; after an hour the held ad is dropped and a new one
		// requested.
		startTimer();
		
		HashMap<AdMarvelUtils.SDKAdNetwork, String> adNetwork = new HashMap<AdMarvelUtils.SDKAdNetwork, String>();
		AdMarvelUtils.initialize(CBSManager.m_cbsActivity, adNetwork);
		
		// A new ads object is made for each request, but all share one listener that writes this
		// instance's fields.
		m_adMarvelInterstitialAds = new AdMarvelInterstitialAds(CBSManager.m_cbsActivity);
		m_adMarvelInterstitialAds.setListener(adMarvelInterstitialAdListener);
		
		Map<String, Object> targeting = new HashMap<String, Object>();
		try {
			CommercialBreakSDKUserData userData = CBSManager.loadCommercialBreakSDKUserData(CBSManager.m_cbsActivity);
			targeting.put("GEOLOCATION", userData.userLatitude+","+ userData.userLongitude);
		}catch(Exception e){

		}

		m_adMarvelInterstitialAds.requestNewInterstitialAd(CBSManager.m_cbsActivity, targeting, m_strIdentifier, m_strUrl);
    }
	
	AdMarvelInterstitialAds.AdMarvelInterstitialAdListener adMarvelInterstitialAdListener = new AdMarvelInterstitialAds.AdMarvelInterstitialAdListener()
	{	
		@Override
		public void onRequestInterstitialAd(AdMarvelInterstitialAds adFactoryInterstitialAds)
		{
			CBSManager.cbsLog(TAG, "onRequestInterstitialAd");				
		}
		
		@Override
		public void onReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork adNetwork, AdMarvelInterstitialAds adFactoryInterstitialAds, AdMarvelAd adMarvelAd)
		{
			CBSManager.cbsLog(TAG, "onReceiveInterstitialAd");	
			        
			// The received ad is only stored here; showAd displays it later.
			m_sdkAdNetwork = adNetwork;			
			m_adMarvelAd = adMarvelAd;
			
			m_bIsInProccess = false;
			m_bIsAdAvaiable = true;
		}
		
		@Override
		public void onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork adNetwork, AdMarvelInterstitialAds adFactoryInterstitialAds, int errorcode, AdMarvelUtils.ErrorReason errorReason)
		{
			CBSManager.cbsLog(TAG, "onFailedToReceiveInterstitialAd");
			m_bIsInProccess = false;
			m_bIsAdAvaiable = false;
			// During a load m_bIsFromInit is true, so finishAd just cancels the close timer and no
			// callback fires.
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
			// Reports success, subject to the minimum-duration check; finishAd then loads the next
			// ad.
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
		public void onInterstitialDisplayed(AdMarvelInterstitialAds adFactoryInterstitialAds)
		{
			CBSManager.cbsLog(TAG, "onInterstitialDisplayed");
		}
		
		@Override
		public void onInterstitialAdUnloaded(AdMarvelInterstitialAds adFactoryInterstitialAds)
		{		
			// Dropping the ad makes the next isAdAvailable call start a new load.
			m_bIsInProccess = false;
			m_bIsAdAvaiable = false;
		}
	};
	
	/**
	 * Always cancels the close timer and clears the in-progress flag. It reports only after showAd
	 * and only once, because the callback is cleared before it is called. The final requestAd sets
	 * m_bIsFromInit again, so later endings stay silent until the next showAd.
	 */
	private void finishAd(boolean bAdSuccess)
	{
		CBSManager.cbsLog(TAG, "finishAd");
		stopTimerForCloseAd();
		m_bIsInProccess = false;
		
		if(m_bIsFromInit == false && m_callback != null)
		{
	        m_bAdSuccess = bAdSuccess;
	        checkForAdMinDuration();
			
			AdSDKCallback temp = m_callback;
			
			m_callback = null;
			m_bIsAdAvaiable = false;
			
			if(temp != null)
			{
                temp.onAdFinished(m_bAdSuccess, "adcolony");
			}	
			
			// m_bIsAdAvaiable was just cleared, so the same-identifier guard does not stop this
			// reload.
			requestAd(m_strIdentifier, m_strUrl);
		}
	}	
	
	private void startTimer()
	{
		stopTimer();
		// One hour, written as milliseconds.
		final long COUNTDOWN_INTERVAL = 1000 * 60 * 60; // 1 hour
		m_countDownTimer = new CountDownTimer(COUNTDOWN_INTERVAL, COUNTDOWN_INTERVAL)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
			
			}
			
			@Override
			public void onFinish()
			{
				// Cleared first so that requestAd's same-identifier guard lets the reload through;
				// it still returns early if a display or load is in progress.
				m_bIsAdAvaiable = false;
				requestAd(m_strIdentifier, m_strUrl);
			}		
		}.start();
	}
		
	private void stopTimer()
	{
		try
		{
			if(m_countDownTimer != null)
			{
				m_countDownTimer.cancel();
			}
		}
		catch(Exception e)
		{
			
		}
	}	
	
	/**
	 * Starts a load as a side effect when nothing is held or pending, but returns the current
	 * flag, so that first call returns false while the load runs.
	 */
	public boolean isAdAvailable()
	{
		if(m_bIsAdAvaiable == false)
		{
			if(m_bIsInProccess == false)
			{
				requestAd(m_strIdentifier, m_strUrl);
			}	
		}
		
		return m_bIsAdAvaiable;
	}

    /**
     * Works as in PerkAdMarvelAd. For example, with a minimum of 30 and a close after 29.5 s,
     * seconds is 29, so the success becomes false.
     */
    private static void checkForAdMinDuration()
    {
    	CBSManager.cbsLog(TAG, "m_ad_duration_min->"+m_ad_duration_min);
    
    	if(m_ad_duration_min > 0 && m_bAdSuccess)
    	{
    		int seconds = (int) ((System.currentTimeMillis() - m_nStartTime) / 1000);
    		CBSManager.cbsLog(TAG, "seconds->"+seconds);
    	
    		if(seconds < m_ad_duration_min)
        	{
        		m_bAdSuccess = false;
        	}
    	}
    }
    
    // To close ad in case Admarvel fails to send the close event
 	CountDownTimer m_countDownTimerForCloseAd = null; 
 	/**
 	 * Fallback that finishes the ad activity and reports success after 40 seconds if no close
 	 * event arrives first.
 	 */
 	private void startTimerForCloseAd()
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
 					if(m_adMarvelActivity != null)
 					{
 						m_adMarvelActivity.finish();
 					}
 				}
 				catch(Exception e)
 				{
 				
 				}
 				
 				// finishAd cancels this timer's reference and, after reporting, starts loading the
 				// next ad.
 				finishAd(true);
 			}		
 		}.start();
 	}
 	
 	/**
 	 * Errors from cancel are swallowed, so finishAd always continues past this call.
 	 */
 	private void stopTimerForCloseAd()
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
