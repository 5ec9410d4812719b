/*
 * Keeps one interstitial preloaded so showAd can display it at once. requestAd starts a load and
 * the listener marks it available when it loads. showAd shows a ready ad or fails at once, and
 * finishAd reports the result and requests the next ad, so each shown ad is followed by a new
 * load. An hourly timer drops a loaded ad and loads a fresh one.
 */
package com.obrorix.adsdks.fan;

import android.os.CountDownTimer;

import com.obrorix.CommercialBreakSDKUtils;
import com.obrorix.adsdks.AdSDKCallback;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class PerkFANPreAd 
{
	private static final String TAG = PerkFANPreAd.class.getName();
	static String m_strIdentifier;
	static String m_strUrl;
	/**
	 * True from requestAd until the load ends, and from showAd until the shown ad ends; requestAd
	 * does nothing while it is set.
	 */
	static boolean m_bIsInProccess;
	static boolean m_bIsAdAvaiable;
	/**
	 * False once showAd has a caller waiting for a result; true while a background load runs with
	 * no one to report to.
	 */
	static boolean m_bIsFromInit;
	static AdSDKCallback m_callback;
	private static InterstitialAd adViewInterstitialAd;
	static CountDownTimer m_countDownTimer;

	public static void showAd(String identifier, String url, int ad_duration_min, AdSDKCallback callback)
	{
		CommercialBreakSDKUtils.cbsLog(TAG, "showAd");		
		m_bIsFromInit = false;
		m_strIdentifier=identifier;
		m_strUrl=url;
		m_callback=callback;
		if(m_bIsAdAvaiable)
		{
			m_bIsAdAvaiable = false;
			m_bIsInProccess = true;		
			CommercialBreakSDKUtils.m_cbsActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() 
				{					
					adViewInterstitialAd.show(); 
				}
			});		
		}
		else
		{
			finishAd(false);
		}		

	}

	public static void requestAd(String identifier, String url)
	{
		// Skips the call when this same non-empty identifier already has a loaded ad, or when a
		// load or show is running; with "a" loaded, a call for "b" starts a new load and a call
		// for "a" does not.
		if((m_strIdentifier!=null && !m_strIdentifier.isEmpty() && m_strIdentifier.equals(identifier) && m_bIsAdAvaiable) || m_bIsInProccess)
		{

		}
		else
		{
			CommercialBreakSDKUtils.cbsLog(TAG, "requestAd");		
			m_bIsInProccess = true;		
			m_bIsFromInit = true;
			m_strIdentifier=identifier;
			m_strUrl=url;
			m_bIsAdAvaiable=false;
			startTimer();
			adViewInterstitialAd = new InterstitialAd(CommercialBreakSDKUtils.getCBSApplicationContext(), identifier);
			InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
				@Override
				public void onAdLoaded(Ad ad) {
					m_bIsInProccess = false;					
					m_bIsAdAvaiable = true;
				}

				@Override
				public void onError(Ad arg0, AdError error) {
					m_bIsInProccess = false;
					m_bIsAdAvaiable = false;
					finishAd(false);	
				} 

				@Override
				public void onInterstitialDismissed(Ad ad) {   
					finishAd(true);
				}

				@Override
				public void onInterstitialDisplayed(Ad arg0) {}
				@Override
				public void onAdClicked(Ad arg0) {}
			};

			adViewInterstitialAd.setAdListener(interstitialAdListener);

			adViewInterstitialAd.loadAd();

		}
	}

	private static void finishAd(boolean bAdSuccess)
	{
		CommercialBreakSDKUtils.cbsLog(TAG, "finishAd");		
		// Cleared first so the requestAd call below can start the next load.
		m_bIsInProccess = false;
		if(adViewInterstitialAd!=null)
		{
		adViewInterstitialAd.destroy();
		}
		// A failed background load ends here with no report and no new request.
		if(!m_bIsFromInit)
		{
			AdSDKCallback callbackTemp = m_callback;
			m_callback=null;
			m_bIsAdAvaiable=false;
			if(callbackTemp!=null)
				callbackTemp.onAdFinished(bAdSuccess,"fan");
			requestAd(m_strIdentifier, m_strUrl);			
		}

	}

	private static void startTimer()
	{
		stopTimer();
		// A one-hour countdown whose tick interval equals its length, so only onFinish does any
		// work.
		m_countDownTimer = new CountDownTimer(60L*60L*1000L, 60L*60L*1000L) 
		{		     
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() 
			{
				if(m_bIsAdAvaiable)
				{
					m_bIsAdAvaiable = false;
					adViewInterstitialAd.destroy();
				}
				requestAd(m_strIdentifier, m_strUrl);
			}

		}.start();
	}

	private static void stopTimer() 
	{
		try{         	
			if(m_countDownTimer!=null)
				m_countDownTimer.cancel();
		}catch(Exception e){}
	}

	 public static boolean isAdAvailable()
	 {
		 // Starts a load when nothing is loaded or running, then returns the flag requestAd just
		 // cleared, so it is false unless the load event has already arrived.
		 if((!m_bIsAdAvaiable) && (!m_bIsInProccess))
		{
			requestAd(m_strIdentifier, m_strUrl);
		}
		 return m_bIsAdAvaiable;
	 }
}
