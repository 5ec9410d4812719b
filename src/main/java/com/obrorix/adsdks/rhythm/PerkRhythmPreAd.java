/*
 * requestAd builds a video ad, registers its listeners and calls initAd, and the load event only
 * marks the ad available. showAd plays that ad on the UI thread and stamps the start time. A stop
 * or error event runs finishAd, which releases the ad. Only when showAd has cleared m_bIsFromInit
 * does finishAd also apply the minimum-duration check, report to the callback once and request the
 * next ad. An hourly timer marks the preloaded ad unavailable and requests another.
 */
package com.obrorix.adsdks.rhythm;

import android.os.CountDownTimer;

import com.obrorix.CommercialBreakSDKUtils;
import com.obrorix.adsdks.AdSDKCallback;
import com.brameno.ad.sdk.RhythmEvent;
import com.brameno.ad.sdk.RhythmEventListener;
import com.brameno.ad.sdk.BrameNoAd;

import java.util.HashMap;

/**
 * Preloads one BrameNo video ad for showAd and requests the next one after each shown ad.
 * Success also needs at least ad_duration_min seconds of play.
 */
public class PerkRhythmPreAd 
{
	private static final String TAG = PerkRhythmPreAd.class.getName();
	static String m_strIdentifier;
	static String m_strUrl;
	/**
	 * True from requestAd until the ad loads or fails, and from showAd until the shown ad stops or
	 * fails; no new load starts while it is set.
	 */
	static boolean m_bIsInProccess;
	static boolean m_bIsAdAvaiable;
	static boolean m_bIsFromInit;
	static AdSDKCallback m_callback;
	private static BrameNoAd adViewBrameNoAd;
	static CountDownTimer m_countDownTimer;
	private static long m_nStartTime;
	private static boolean m_bAdSuccess;
	private static int m_ad_duration_min;

	public static void showAd(String identifier, String url, int ad_duration_min, AdSDKCallback callback)
	{
		CommercialBreakSDKUtils.cbsLog(TAG, "showAd");	
		m_ad_duration_min = ad_duration_min;
		m_bIsFromInit = false;		
		m_bAdSuccess = false;		
		m_strIdentifier=identifier;
		m_strUrl=url;
		m_callback=callback;

		// With nothing preloaded the call fails at once: finishAd reports false to the callback
		// and starts a new load.
		if(m_bIsAdAvaiable)
		{
			m_bIsAdAvaiable = false;
			m_bIsInProccess = true;		
			CommercialBreakSDKUtils.m_cbsActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() 
				{
					// Stamped just before playback on the UI thread, so the measured play time
					// covers the whole ad.
					m_nStartTime = System.currentTimeMillis();
					CommercialBreakSDKUtils.cbsLog(TAG, "StartTime");	
					adViewBrameNoAd.startAd();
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
		// Nothing happens when this non-empty identifier already has a loaded ad, or when any load
		// or show is running.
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

			RhythmEventListener rhythmEventListener_AdLoaded = new RhythmEventListener() {
				@Override
				public void onEvent(RhythmEvent rhythmEvent, HashMap<String, String> arg1) {
					CommercialBreakSDKUtils.cbsLog(TAG, "onAdLoaded"+rhythmEvent.toString());	
					m_bIsInProccess = false;					
					m_bIsAdAvaiable = true;					
				}
			};

			RhythmEventListener rhythmEventListener_AdError = new RhythmEventListener() {
				@Override
				public void onEvent(RhythmEvent rhythmEvent, HashMap<String, String> arg1) {
					CommercialBreakSDKUtils.cbsLog(TAG, "onAdError"+rhythmEvent.toString());
					m_bIsInProccess = false;					
					m_bIsAdAvaiable = false;					
					// finishAd releases the failed ad and reports only if showAd is waiting; the
					// error code, when present, only chooses which log line is written.
					finishAd(false);
					
					if(!arg1.isEmpty() && arg1.containsKey("errorCode"))
					{						
						String errorCode = arg1.get("errorCode");
						CommercialBreakSDKUtils.cbsLog(TAG, "onAdError1"+errorCode);	

						if(errorCode.equals("START_AD_TIMEOUT_ERROR"))
						{
							CommercialBreakSDKUtils.cbsLog(TAG, "onAdError2"+errorCode);
						}	
						else
						{
							CommercialBreakSDKUtils.cbsLog(TAG, "onAdError3"+errorCode);	
						}
					}
				}
			};

			RhythmEventListener rhythmEventListener_AdStopped = new RhythmEventListener() {
				@Override
				public void onEvent(RhythmEvent rhythmEvent, HashMap<String, String> arg1) {
					CommercialBreakSDKUtils.cbsLog(TAG, "onAdStopped"+rhythmEvent.toString());					
					// Both flags are cleared first, so the skip test in requestAd, reached through
					// finishAd, lets the next load start.
					m_bIsInProccess = false;					
					m_bIsAdAvaiable = false; 
					finishAd(true);
				}
			};

			adViewBrameNoAd = new BrameNoAd(CommercialBreakSDKUtils.m_cbsActivity);

			adViewBrameNoAd.addRhythmEventListener(RhythmEvent.AdLoaded, rhythmEventListener_AdLoaded);
			adViewBrameNoAd.addRhythmEventListener(RhythmEvent.AdError, rhythmEventListener_AdError);
			adViewBrameNoAd.addRhythmEventListener(RhythmEvent.AdStopped, rhythmEventListener_AdStopped);

			HashMap<String, String> rhythmAdParameters = new HashMap<String, String>();
			rhythmAdParameters.put("appId", identifier);
			rhythmAdParameters.put("placement", "screenchange");
			rhythmAdParameters.put("fullscreen", "true");	
			rhythmAdParameters.put("mediaType", "video");				   

			rhythmAdParameters.put("skipButtonVisible", "false");		
			adViewBrameNoAd.initAd(rhythmAdParameters);


		}
	}

	private static void finishAd(boolean bAdSuccess)
	{
		m_bIsInProccess = false;
		CommercialBreakSDKUtils.cbsLog(TAG, "finishAd");
		if(adViewBrameNoAd!=null)
		{
			adViewBrameNoAd.removeRhythmEventListeners();
			adViewBrameNoAd.stopAd();
			adViewBrameNoAd = null;
		}
		if(!m_bIsFromInit)
		{
			m_bAdSuccess = bAdSuccess;			
			// With ad_duration_min 30, an ad stopped after 29.5 seconds counts 29 and turns this
			// success into a failure.
			checkForAdMinDuration();
			AdSDKCallback callbackTemp = m_callback;
			m_callback=null;
			m_bIsAdAvaiable=false;
			if(callbackTemp!=null)
				callbackTemp.onAdFinished(m_bAdSuccess,"rhythm");
			requestAd(m_strIdentifier, m_strUrl);			
		}
	}

	private static void startTimer()
	{
		stopTimer();
		m_countDownTimer = new CountDownTimer(60L*60L*1000L, 60L*60L*1000L) 
		{		     
			public void onTick(long millisUntilFinished) 
			{ 
			}

			@Override
			public void onFinish() 
			{
				// After the hour the preloaded ad is marked unavailable and a new one requested;
				// if a load or show is running, requestAd does nothing.
				m_bIsAdAvaiable = false;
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
		// Starts a load when nothing is loaded or running; the flag just cleared by requestAd is
		// then returned, so the result is false unless the load event has already arrived.
		if((!m_bIsAdAvaiable) && (!m_bIsInProccess))				
		{
			requestAd(m_strIdentifier, m_strUrl);
		}

		return m_bIsAdAvaiable;
	}

	private static void checkForAdMinDuration() 
	{
		CommercialBreakSDKUtils.cbsLog(TAG, "m_ad_duration_min->"+m_ad_duration_min);
		if(m_ad_duration_min>0 && m_bAdSuccess)
		{	
			long lCurrentTime = System.currentTimeMillis();
			int nSeconds = (int) ((lCurrentTime - m_nStartTime) / 1000L);
			CommercialBreakSDKUtils.cbsLog(TAG, "seconds->"+nSeconds);
			if(nSeconds < m_ad_duration_min)
			{
				m_bAdSuccess = false;
			}			
		}	
	}
}
