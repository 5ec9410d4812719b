/*
 * Prefetches one AdMarvel interstitial to report whether an ad is available, then later shows it
 * and reports the result. requestAd initialises the SDK, attaches the listener and requests an ad
 * with the user's location. The listener's receive or failure callback sets m_bIsAdAvaiable and
 * passes it once to the pre-check callback. showAd consumes that flag, displays the cached ad,
 * stamps a start time and starts a 40-second close timer. Closing the ad or the timer running out
 * both lead to finishAd(true), and display failures lead to finishAd(false). A single instance
 * comes from sharedManager, while the timing fields and the pre-check callback are static.
 */
package com.obrorix.precheckad;

import android.os.CountDownTimer;

import com.admarvel.android.ads.AdMarvelActivity;
import com.admarvel.android.ads.AdMarvelAd;
import com.admarvel.android.ads.AdMarvelInterstitialAds;
import com.admarvel.android.ads.AdMarvelUtils;
import com.obrorix.CBSManager;
import com.obrorix.CommercialBreakSDKUserData;
import com.obrorix.PreCheckAdActivity;
import com.obrorix.adsdks.AdSDKCallback;

import java.util.HashMap;
import java.util.Map;

public class PerkAdMarvelPreCheckAd {

	/**
	 * Created lazily by sharedManager and reused for every request and show.
	 */
	static PerkAdMarvelPreCheckAd sPerkAdMarvelPreAd;
	private final static String TAG = PerkAdMarvelPreCheckAd.class.getName();
	private static final String POSTAL_CODE = "POSTAL_CODE";
	private static final String POSTAL_CODE_VAL = "64106";
	// AdMarvel members
	private AdMarvelInterstitialAds m_adMarvelInterstitialAds;

	private AdMarvelAd m_adMarvelAd;
	private AdMarvelUtils.SDKAdNetwork m_sdkAdNetwork;
	private AdMarvelActivity m_adMarvelActivity = null;
	/**
	 * True from requestAd until showAd. While it is set, finishAd skips the AdSDKCallback, so a
	 * failed prefetch reports only through the pre-check callback.
	 */
	boolean m_bIsFromInit;
	private static int m_ad_duration_min;
	private static long m_nStartTime;
	private static boolean m_bAdSuccess = false;
	private static PreCheckAdActivity.CommercialBreakSDKPreCheckAdCallback m_callbackSingleAd;
	boolean m_bIsInProccess;
	/**
	 * Set by onReceiveInterstitialAd and cleared by showAd, so each fetched ad is shown at most
	 * once.
	 */
	boolean m_bIsAdAvaiable;
	CountDownTimer m_countDownTimerForCloseAd;
	
	AdSDKCallback m_callback;
	String m_strIdentifier;
	String m_strUrl;

	public static PerkAdMarvelPreCheckAd sharedManager()
	{
		if(sPerkAdMarvelPreAd == null)
			sPerkAdMarvelPreAd = new PerkAdMarvelPreCheckAd();
		return sPerkAdMarvelPreAd;
	}
	
	public void showAd(String strIdentifier, String strUrl, int ad_duration_min, AdSDKCallback cb)
	{
		CBSManager.cbsLog(TAG, "showAd");
		m_ad_duration_min = ad_duration_min;
		m_bIsFromInit = false;
		m_bAdSuccess = false;
		m_strIdentifier = strIdentifier;
		m_strUrl = strUrl;
		m_callback = cb;
		if(m_bIsAdAvaiable)
		{
			// Cleared before the availability check. A second showAd without a new requestAd
			// therefore fails straight away through finishAd(false).
			m_bIsAdAvaiable = false;

			if(m_adMarvelInterstitialAds.isInterstitialAdAvailable())
			{
				m_nStartTime = System.currentTimeMillis();
				m_bIsInProccess = true;
				CBSManager.cbsLog(TAG, "StartTime");
				CBSManager.cbsLog(TAG, "showAd1");

				// If the display call returns false, the failure is reported at once. Otherwise
				// the close timer limits how long the ad can stay up.
				if(!m_adMarvelInterstitialAds.displayInterstitial(CBSManager.m_cbsActivity, m_sdkAdNetwork, m_adMarvelAd )){
					CBSManager.cbsLog(TAG, "showAd4");
					finishAd(false);
				}else{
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
	
	public void requestAd(String strIdentifier, String strUrl, PreCheckAdActivity.CommercialBreakSDKPreCheckAdCallback cb)
	{
		m_callbackSingleAd = cb;
		CBSManager.cbsLog(TAG, "requestAd");
		m_bIsInProccess = true;
		m_bIsFromInit = true;
		m_strIdentifier = strIdentifier;
		m_strUrl = strUrl;
		m_bIsAdAvaiable = false;

		// An empty network-key map is passed, so initialisation receives no per-network keys.
		HashMap<AdMarvelUtils.SDKAdNetwork, String> adNetworkKeys=new HashMap<AdMarvelUtils.SDKAdNetwork, String>();

		AdMarvelUtils.initialize(CBSManager.m_cbsActivity, adNetworkKeys);
		
		m_adMarvelInterstitialAds = new AdMarvelInterstitialAds(CBSManager.m_cbsActivity);
		m_adMarvelInterstitialAds.setListener(adMarvelInterstitialAdListener);

		Map requestParams=new HashMap();
		
		// If loading user data throws, the request goes ahead without the GEOLOCATION
		// "latitude,longitude" parameter.
		try {
			CommercialBreakSDKUserData userInfo = CBSManager.loadCommercialBreakSDKUserData(CBSManager.m_cbsActivity);
			requestParams.put("GEOLOCATION", userInfo.userLatitude + "," + userInfo.userLongitude);
		} catch (Exception e) {
		}
		
		m_adMarvelInterstitialAds.requestNewInterstitialAd(CBSManager.m_cbsActivity, requestParams, m_strIdentifier, m_strUrl);
	}
	
	AdMarvelInterstitialAds.AdMarvelInterstitialAdListener adMarvelInterstitialAdListener = new AdMarvelInterstitialAds.AdMarvelInterstitialAdListener() {
		public void onClickInterstitialAd(String arg0,
				AdMarvelInterstitialAds arg1) {
			CBSManager.cbsLog(TAG, "onClickInterstitialAd");
		}
		public void onInterstitialAdUnloaded(AdMarvelInterstitialAds arg0) {
			m_bIsInProccess = false;
			m_bIsAdAvaiable = false;
		}
		public void onCloseInterstitialAd(AdMarvelInterstitialAds arg0) {
			CBSManager.cbsLog(TAG, "onCloseInterstitialAd");
			// The activity reported by onAdmarvelActivityLaunched is closed before success is
			// reported, which the minimum duration may still downgrade.
			if(m_adMarvelActivity != null)
				m_adMarvelActivity.finish();
			
			finishAd(true);
		}
		public void onReceiveInterstitialAd(
				AdMarvelUtils.SDKAdNetwork arg0,
				AdMarvelInterstitialAds arg1, AdMarvelAd arg2) {
			CBSManager.cbsLog(TAG, "onReceiveInterstitialAd");
			m_sdkAdNetwork = arg0;
			m_adMarvelAd = arg2;
			m_bIsInProccess = false;
			m_bIsAdAvaiable = true;
			// Copy-and-clear lets the pre-check callback fire only once per requestAd.
			PreCheckAdActivity.CommercialBreakSDKPreCheckAdCallback cb = m_callbackSingleAd;
	    	m_callbackSingleAd = null;
	    	
	    	if(cb != null)
	    		cb.onCommercialBreakSDKPreCheckIsAvailable(m_bIsAdAvaiable);
		}
		public void onFailedToReceiveInterstitialAd(
				AdMarvelUtils.SDKAdNetwork arg0,
				AdMarvelInterstitialAds arg1, int arg2,
				AdMarvelUtils.ErrorReason arg3) {
			CBSManager.cbsLog(TAG, "onFailedToReceiveInterstitialAd");
			m_bIsInProccess = false;
			m_bIsAdAvaiable = false;
			
			// During a prefetch this only stops the timer, because m_bIsFromInit blocks the
			// AdSDKCallback; after showAd it reports a failure.
			finishAd(false);
			
			PreCheckAdActivity.CommercialBreakSDKPreCheckAdCallback cb = m_callbackSingleAd;
	    	m_callbackSingleAd = null;
	    	
	    	if(cb != null)
	    		cb.onCommercialBreakSDKPreCheckIsAvailable(m_bIsAdAvaiable);
		}
		public void onInterstitialDisplayed(AdMarvelInterstitialAds arg0) {
			CBSManager.cbsLog(TAG, "onInterstitialDisplayed");
		}
		public void onRequestInterstitialAd(AdMarvelInterstitialAds arg0) {
			CBSManager.cbsLog(TAG, "onRequestInterstitialAd");
		}
		public void onAdmarvelActivityLaunched(AdMarvelActivity activity, AdMarvelInterstitialAds interstitialAds) {
			CBSManager.cbsLog(TAG, "onAdmarvelActivityLaunched");
			m_adMarvelActivity = activity;
		}
	};
	
	
	private void finishAd(boolean bSuccess)
	{
			CBSManager.cbsLog(TAG, "finishAd");
				stopTimerForCloseAd();
				m_bIsInProccess = false;
				// Runs only for calls that came through showAd and still have a callback. Clearing
				// m_callback means a timer finish that follows a close, or the reverse, reports
				// nothing.
				if(!m_bIsFromInit && m_callback !=null)
				{
					m_bAdSuccess = bSuccess;
					checkForAdMinDuration();
					AdSDKCallback cb = m_callback;
					m_callback = null;
					m_bIsAdAvaiable = false;
					if(cb != null)
						cb.onAdFinished(m_bAdSuccess, "adcolony");
				}
	
	}
	
	
	/**
	 * Example: with a minimum of 15 and a close at 14 800 ms, the elapsed time truncates to 14,
	 * which is below 15, so the reported success becomes false.
	 */
	private static void checkForAdMinDuration()
	{
		CBSManager.cbsLog(TAG, "m_ad_duration_min->" + m_ad_duration_min);
		if(m_ad_duration_min > 0 && m_bAdSuccess)
		{
			int seconds = (int) ((System.currentTimeMillis() - m_nStartTime)/1000);
			CBSManager.cbsLog(TAG, "seconds->" + seconds);
			if(seconds < m_ad_duration_min)
				m_bAdSuccess = false;
		}
	}
	
	private void startTimerForCloseAd()
	{
		CBSManager.cbsLog(TAG, "startTimerForCloseAd");
		stopTimerForCloseAd();
		// The countdown lasts 40 000 ms. When it finishes it closes the ad activity and reports
		// success, the same as a user close.
		m_countDownTimerForCloseAd = new CountDownTimer(40*1000, 40*1000) {
			public void onTick(long millisUntilFinished) {
				CBSManager.cbsLog(TAG, "startTimerForCloseAd2");
				}
		
			public void onFinish() {
				CBSManager.cbsLog(TAG, "startTimerForCloseAd3");
				try {
					if(m_adMarvelActivity != null)
						m_adMarvelActivity.finish();
				} catch (Exception e) {
				}
				finishAd(true);
				
				}
		}.start();
		
	}
			
	private void stopTimerForCloseAd()
	{
		
		try {
			CBSManager.cbsLog(TAG, "stopTimerForCloseAd");
			if(m_countDownTimerForCloseAd != null)
			{
				CBSManager.cbsLog(TAG, "stopTimerForCloseAd2");
				// The reference is kept after cancel; startTimerForCloseAd replaces it with the
				// next timer.
				m_countDownTimerForCloseAd.cancel();
			}
		} catch (Exception e) {
		}
	}
		
		
}
