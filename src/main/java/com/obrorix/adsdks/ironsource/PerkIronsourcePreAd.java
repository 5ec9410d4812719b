/*
 * Drives one shared IronSource interstitial. requestAd initializes the SDK when the identifier
 * changes and then loads an ad, and showAd displays a ready ad and reports the result through an
 * AdSDKCallback. One listener serves both paths: load events clear the in-progress flag, and close
 * or show-failure events go to finishAd, which reports once and then preloads the next ad.
 * m_bIsFromInit tells a preload from a show, so load-time failures fire no callback. A positive
 * pass value makes a Handler finish the top activity after that many seconds of display.
 */
package com.obrorix.adsdks.ironsource;

import android.os.CountDownTimer;
import android.os.Handler;

import com.obrorix.CBSManager;
import com.obrorix.adsdks.AdSDKCallback;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class PerkIronsourcePreAd {
	private static final String TAG = PerkIronsourcePreAd.class.getName();
	/**
	 * Created on the first sharedManager call and reused afterwards; creation is not synchronized.
	 */
	static PerkIronsourcePreAd sPerkIronsourcePreAd = null;
	public static PerkIronsourcePreAd sharedManager() {
		if(sPerkIronsourcePreAd==null){
			sPerkIronsourcePreAd = new PerkIronsourcePreAd();
		}
		
		return sPerkIronsourcePreAd;
	}
	
	AdSDKCallback m_callback = null;
	/**
	 * Set while a load or show is pending; requestAd returns early while it is true, so
	 * overlapping loads are skipped.
	 */
	boolean m_bIsInProccess = false;
	/**
	 * True after requestAd and false after showAd; finishAd reports to the callback only when it
	 * is false.
	 */
	boolean m_bIsFromInit = false;
	 String m_strIdentifier;
	 String m_strUrl;
	 private static int m_pass;
	 private static boolean m_bAdSuccess;
	 /**
	  * Minimum display time in seconds, compared with the whole seconds elapsed since
	  * m_nStartTime.
	  */
	 private static int m_ad_duration_min;
	 private static long m_nStartTime;
	 
	 CountDownTimer m_countDownTimer; 
	 
	 
	 Handler mHandler;
     Runnable mRunnable;
	 
	 InterstitialListener mInterstitialListener = new  InterstitialListener() {
		 @Override
		 public void onInterstitialAdReady() {
			 CBSManager.cbsLog(TAG, "onInterstitialAdReady");
			 m_bIsInProccess = false;
		 }
		 
		 @Override
		 public void onInterstitialAdLoadFailed(IronSourceError error) {
			 CBSManager.cbsLog(TAG, "onInterstitialAdLoadFailed");
			  m_bIsInProccess = false;
		 }
		 
		 @Override
		 public void onInterstitialAdOpened() {
			 CBSManager.cbsLog(TAG, "onInterstitialAdOpened");
		 }
		 
		 @Override
		 public void onInterstitialAdClosed() {
			 CBSManager.cbsLog(TAG, "onInterstitialAdClosed");
			 // The forced-close runnable is cancelled before reporting, so it cannot finish an
			 // activity after the ad has gone.
			 stopForceStopTimer();
			 m_bIsInProccess = false;
			 finishAd(true);
		 }
		 
		 @Override
		 public void onInterstitialAdShowSucceeded() {
			 CBSManager.cbsLog(TAG, "onInterstitialAdShowSucceeded");
			 // pass is a display limit in seconds; zero or a negative value disables the forced
			 // close.
			 if(m_pass>0) startForceStopTimer();
		 }
		 
		 @Override
		 public void onInterstitialAdShowFailed(IronSourceError error) {
			 CBSManager.cbsLog(TAG, "onInterstitialAdShowFailed");
			 m_bIsInProccess = false;
			 finishAd(false);
		 }
		 
		 @Override
		 public void onInterstitialAdClicked() {
			 CBSManager.cbsLog(TAG, "onInterstitialAdClicked");
		 }
	 }; 
	 
	public void showAd(String strIdentifier,String strUrl,int pass,int ad_duration_min,AdSDKCallback callback) {
		CBSManager.cbsLog(TAG, "showAd");
		m_ad_duration_min = ad_duration_min; 
		m_bIsFromInit = false;
		// Reset before every show so an earlier result cannot carry over.
		m_bAdSuccess = false; 
        m_strIdentifier = strIdentifier;
        m_strUrl = strUrl;
        m_pass = pass;
        m_callback = callback;
		// When no ad is ready, finishAd reports false at once and starts a new load, because
		// m_bIsFromInit was just cleared.
		if(IronSource.isInterstitialReady()) {
			m_nStartTime = System.currentTimeMillis();
			 m_bIsInProccess = true;
			 CBSManager.cbsLog(TAG, "StartTime");
			IronSource.setInterstitialListener(mInterstitialListener);
			if(m_strUrl!=null&&m_strUrl.getClass().isInstance(String.class)&&m_strUrl.length()>0){
				CBSManager.cbsLog(TAG, "onInterstitialAdReady2");
				IronSource.showInterstitial(m_strUrl);
			}else{
				CBSManager.cbsLog(TAG, "onInterstitialAdReady3");
				IronSource.showInterstitial();
			}
		 }else{
			 CBSManager.cbsLog(TAG, "showAd2");
			 finishAd(false);
		 }
	}
	
	public void requestAd(String strIdentifier,String strUrl,int pass) {
		// An ad for the same identifier is already ready, so there is nothing to load.
		if(m_strIdentifier!=null&&!m_strIdentifier.isEmpty()&&m_strIdentifier.equals(strIdentifier)&&IronSource.isInterstitialReady())  {
				CBSManager.cbsLog(TAG, "requestAd1");
				return;
		}
		
		if(m_bIsInProccess) {
			CBSManager.cbsLog(TAG, "requestAd2");
			 return;
		}
		CBSManager.cbsLog(TAG, "requestAd");
        m_bIsInProccess = true;
        m_bIsFromInit = true;
		m_strIdentifier = strIdentifier;
		m_strUrl = strUrl;
		m_pass = pass;
		
		startTimer();
		
		IronSource.setInterstitialListener(mInterstitialListener);
		// init runs only when the identifier differs from the key last stored in CBSManager, so
		// repeated requests with one key load without reinitializing.
		if(CBSManager.sStrIronSourceInitKey==null||!CBSManager.sStrIronSourceInitKey.equals(strIdentifier)){
			CBSManager.sStrIronSourceInitKey = strIdentifier;
			IronSource.init(CBSManager.m_cbsActivity, m_strIdentifier,  IronSource.AD_UNIT.INTERSTITIAL);
		}
		IronSource.loadInterstitial();
	}

	private void finishAd(boolean bAdSuccess) {
		CBSManager.cbsLog(TAG, "finishAd");
			AdSDKCallback callback = null;
	
			// m_callback is nulled before it is invoked, so a second close or failure event cannot
			// report twice.
			if(!m_bIsFromInit && m_callback!=null) {
				m_bAdSuccess = bAdSuccess;
				checkForAdMinDuration();
				callback = m_callback;
				m_callback = null;
				if(callback!=null) callback.onAdFinished(m_bAdSuccess, "ironsource");
				// Preloads the next ad; this sets m_bIsFromInit, so events from that load fire no
				// callback.
				requestAd(m_strIdentifier,m_strUrl,m_pass);
			} else {
				m_bIsInProccess = false;
			}
	}
	
	// re-requests the ad once an hour
	private void startTimer(){
		stopTimer();
        m_countDownTimer = new CountDownTimer(1*60*60*1000,1*60*60*1000){
            @Override
            public void onTick(long arg0) {
            }
            @Override
            public void onFinish() {
                requestAd(m_strIdentifier,m_strUrl,m_pass);
            }
        }.start();
    }
    private void stopTimer(){
        try{
            if(m_countDownTimer!=null){
            	m_countDownTimer.cancel();
            }
        }
        catch (Exception e){}
    }
	
	public boolean isAdAvailable() {
		// When nothing is ready or pending, this starts a load but still returns the current
		// readiness, so that call returns false.
		if(!IronSource.isInterstitialReady() && !m_bIsInProccess) {
			requestAd(m_strIdentifier,m_strUrl,m_pass);
		}
		return IronSource.isInterstitialReady();
	}
	
	private static void checkForAdMinDuration(){
		 CBSManager.cbsLog(TAG, "m_ad_duration_min->"+m_ad_duration_min);
		 // Example: with a minimum of 30 and a close after 12.9 seconds, integer division gives
		 // 12, which is below 30, so success becomes false.
		 if(m_ad_duration_min > 0 && m_bAdSuccess)
		 {
			long currentTime = System.currentTimeMillis();
			int seconds = (int) ((currentTime - m_nStartTime) / 1000);
			 CBSManager.cbsLog(TAG, "seconds->" + seconds);

			if(seconds < m_ad_duration_min)
			{
				m_bAdSuccess = false;
			}
		}
	}
	
	private void startForceStopTimer() {
		try {
			// The Handler binds to the calling thread's Looper; with pass 5 the runnable runs
			// after 5000 ms.
			mHandler = new Handler();
			mRunnable = new Runnable() {
				@Override
				public void run() {
					forceCloseAd();
				}
			};
			mHandler.postDelayed(mRunnable, (m_pass*1000));
		} catch (Exception e) {
		}
	}
	
	private void stopForceStopTimer() {
		try {
			CBSManager.cbsLog(TAG, "stopForceStopTimer");
			if (mHandler != null && mRunnable != null) {
				mHandler.removeCallbacks(mRunnable);
				mHandler = null;
				mRunnable = null;
			}
		} catch (Exception e) {
		}
	}
	
	private void forceCloseAd() {
		// The timer state is cleared first so the close runs only once.
		stopForceStopTimer();
		try {
			CBSManager.cbsLog(TAG, "forceCloseAd");
			if(CBSManager.mTopActivity!=null) {
				CBSManager.cbsLog(TAG, "forceCloseAd-1");
				CBSManager.mTopActivity.finish();
			}
		} catch (Exception e) {
		}
	}
	
}
