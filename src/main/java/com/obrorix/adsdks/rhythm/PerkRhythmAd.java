/*
 * startAd keeps the duration, parent view and callback in static fields, builds a new video ad on
 * the SDK activity and registers three listeners before initAd. The load event starts playback and
 * stamps the start time, an error ends the run as a failure, and a stop ends it as a success.
 * finishAd releases the ad, applies the minimum-duration check and hands the result to the
 * callback at most once.
 */
package com.obrorix.adsdks.rhythm;

import android.widget.RelativeLayout;

import com.obrorix.CommercialBreakSDKUtils;
import com.obrorix.adsdks.AdSDKCallback;
import com.brameno.ad.sdk.RhythmEvent;
import com.brameno.ad.sdk.RhythmEventListener;
import com.brameno.ad.sdk.BrameNoAd;

import java.util.HashMap;

/**
 * Loads and plays a BrameNo video ad at once. Success counts only if the ad ran for at least
 * ad_duration_min seconds.
 */
public class PerkRhythmAd 
{
	private static final String TAG = PerkRhythmAd.class.getName();
	private static BrameNoAd adViewBrameNoAd ;
	static AdSDKCallback m_callback;
	static RelativeLayout m_parentView;
	/**
	 * Stamped when playback starts; checkForAdMinDuration measures play time from it.
	 */
	private static long m_nStartTime;
	private static boolean m_bAdSuccess;
	private static int m_ad_duration_min;

	public static void startAd(RelativeLayout parentView, String identifier, String url, int ad_duration_min, AdSDKCallback callback)
	{
		CommercialBreakSDKUtils.cbsLog(TAG, "startAd");	
		m_ad_duration_min = ad_duration_min;
		m_parentView=parentView;
		m_callback = callback;

		adViewBrameNoAd = new BrameNoAd(CommercialBreakSDKUtils.m_cbsActivity);

		RhythmEventListener rhythmEventListener_AdLoaded = new RhythmEventListener() {
			@Override
			public void onEvent(RhythmEvent rhythmEvent, HashMap<String, String> arg1) {
				CommercialBreakSDKUtils.cbsLog(TAG, "onAdLoaded"+rhythmEvent.toString());		
				adViewBrameNoAd.startAd();
				m_nStartTime = System.currentTimeMillis();
				CommercialBreakSDKUtils.cbsLog(TAG, "StartTime");				
			}
		};
		
		RhythmEventListener rhythmEventListener_AdError = new RhythmEventListener() {
			@Override
			public void onEvent(RhythmEvent rhythmEvent, HashMap<String, String> arg1) {
				CommercialBreakSDKUtils.cbsLog(TAG, "onAdError"+rhythmEvent.toString());
				finishAd(false);
			}
		};
		
		RhythmEventListener rhythmEventListener_AdStopped = new RhythmEventListener() {
			@Override
			public void onEvent(RhythmEvent rhythmEvent, HashMap<String, String> arg1) {
				CommercialBreakSDKUtils.cbsLog(TAG, "onAdStopped"+rhythmEvent.toString());
				finishAd(true);
			}
		};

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

	private static void finishAd(boolean bAdSuccess)
	{
		CommercialBreakSDKUtils.cbsLog(TAG, "finishAd");	
		if(adViewBrameNoAd!=null)
		{
			// Listeners go first so no later event from this ad reaches finishAd again, and the
			// field is nulled so a repeat call skips this block.
			adViewBrameNoAd.removeRhythmEventListeners();
			adViewBrameNoAd.stopAd();
			adViewBrameNoAd = null;
		}
		m_bAdSuccess = bAdSuccess;
		checkForAdMinDuration();
		// The callback is cleared before it runs, so it fires at most once per startAd.
		AdSDKCallback callback = m_callback;
		m_callback=null;
		if(callback!=null)
			callback.onAdFinished(m_bAdSuccess,"rhythm");
	}
	
	private static void checkForAdMinDuration() 
	{
		CommercialBreakSDKUtils.cbsLog(TAG, "m_ad_duration_min->"+m_ad_duration_min);
		// A minimum of zero or less, or a result that already failed, skips the check.
		if(m_ad_duration_min>0 && m_bAdSuccess)
		{	
			long lCurrentTime = System.currentTimeMillis();
			// Whole seconds, truncated: with ad_duration_min 15, an ad stopped after 14.9 seconds
			// counts 14 and becomes a failure, while one stopped at 15.2 counts 15 and stays a
			// success.
			int nSeconds = (int) ((lCurrentTime - m_nStartTime) / 1000L);
			CommercialBreakSDKUtils.cbsLog(TAG, "seconds->"+nSeconds);
			if(nSeconds < m_ad_duration_min)
			{
				m_bAdSuccess = false;
			}			
		}	
	}
}
