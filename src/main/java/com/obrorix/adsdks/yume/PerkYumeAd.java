/*
 * Shows one YuMe video ad inside a caller-supplied RelativeLayout and reports the outcome once
 * through an AdSDKCallback. startAd stores the parent view, callback and minimum duration in
 * static fields, then asks the shared YuMeInterface to initialise, which calls back into doInit.
 * On success doInit stamps the start time, and loadYuMe builds a full-size FrameLayout, adds it to
 * the parent and schedules a 50 ms timer that shows the ad on the UI thread. Completion arrives
 * through doFinish, and every failure path also goes to finishAd, which removes the frame, applies
 * the minimum-duration rule and fires the callback. All state is static, so a second startAd
 * before finishing overwrites the first call's parent and callback.
 */
package com.obrorix.adsdks.yume;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obrorix.CBSManager;
import com.obrorix.adsdks.AdSDKCallback;

import java.util.Timer;
import java.util.TimerTask;

public class PerkYumeAd {
	private final static String TAG = PerkYumeAd.class.getName();
    /**
     * Read by YuMeInterface when it builds the ad view info; this class never assigns it, so it
     * keeps whatever other code sets, or 0.
     */
    public static int STATUS_BAR_AND_TITLE_BAR_HEIGHT;
    DisplayMetrics displayMetrics = new DisplayMetrics();
    static FrameLayout fLayout;
    static AdSDKCallback m_callback;
    static RelativeLayout m_parentView;
    static YuMeInterface yumeInterface;
    /**
     * Minimum number of whole seconds the ad must run for a success to stand; a value of 0 or less
     * turns the check off.
     */
    private static int m_ad_duration_min;
    /**
     * Wall-clock milliseconds recorded when init succeeds; checkForAdMinDuration measures elapsed
     * time from here.
     */
    private static long m_nStartTime;
    private static boolean m_bAdSuccess = false;

    private static Timer delayTimer;
    
    /**
     * State is stored before initYuMeSDK because, with bCallDo true, that call invokes doInit
     * synchronously, and doInit may already need the parent view and callback.
     */
    public static void startAd(RelativeLayout parentView, String domainId, String adServerUrl, int ad_duration_min, AdSDKCallback cb) {
    	CBSManager.cbsLog(TAG, "startAd");
    	m_ad_duration_min = ad_duration_min;
    	m_parentView = parentView;
    	m_callback = cb;
    	yumeInterface = YuMeInterface.getYuMeInterface();
    	yumeInterface.initYuMeSDK(domainId, adServerUrl, true);
    }
    
    private static void finishAd(final boolean adSuccess) {
    	CBSManager.cbsLog(TAG, "finishAd");
        removeViewsFromLayout();

        // Must be set before checkForAdMinDuration, which reads and may lower it.
        m_bAdSuccess = adSuccess;
        checkForAdMinDuration();
        
        // Copy-and-clear makes a later finish, such as a display failure after completion, find no
        // callback, so each startAd reports at most once.
        AdSDKCallback cb = m_callback;
        m_callback = null;

        if(cb != null)
        	cb.onAdFinished(m_bAdSuccess, "yume");
    }
    
    private static void loadYuMe() {
    	CBSManager.cbsLog(TAG, "load");
        // Returns false both when no prefetched ad exists and when the SDK throws, so either case
        // ends the ad as a failure.
        if (yumeInterface.sdkIsAdAvailable()) {
            fLayout = new FrameLayout(CBSManager.m_cbsActivity);
            if (fLayout != null) {
                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                fLayout.setLayoutParams(rp);
            }
            // The frame is attached to the parent before the timer fires, so displayAd receives a
            // container that is already in the view tree.
            createDisplayView();
            startDelayTimer();
        } else {
            finishAd(false);
        }
    }

    /**
     * Entry point used by YuMeInterface when the SDK signals AD_COMPLETED.
     */
    public static void doFinish(boolean success)
    {
    	CBSManager.cbsLog(TAG, "doFinish");
    	finishAd(success);
    }
    
    /**
     * Called from YuMeInterface.initYuMeSDK with that class's current init-success flag.
     */
    public static void doInit(boolean success)
    {
    	CBSManager.cbsLog(TAG, "doInit");
    	if(success)
    	{
    		// The minimum duration counts from here, so it also covers the load step and the 50 ms
    		// display delay.
    		m_nStartTime = System.currentTimeMillis();
    		CBSManager.cbsLog(TAG, "StartTime");
    		CBSManager.cbsLog(TAG, "doInit success");
    		loadYuMe();
    	}
    	else
    	{
    		CBSManager.cbsLog(TAG, "doInit fail");
    		finishAd(false);
    	}
    }

    /**
     * Both context getters return the activity held by CBSManager.
     */
    public Context getAppContext() {
        return CBSManager.m_cbsActivity;
    }

    public Context getActivityContext() {
        return CBSManager.m_cbsActivity;
    }

    private static void createDisplayView() { 
        removeViewsFromLayout();
        addViewsToLayout();
    }

    private static void addViewsToLayout() {
        try {
            // A null parent is skipped, and any exception from addView, such as the frame already
            // having a parent, is swallowed.
            if(m_parentView!=null)
            	m_parentView.addView(fLayout);
        } catch (Exception e) {

        }

    }

    private static void removeViewsFromLayout() {
        try {
            if(m_parentView!=null)
            	m_parentView.removeView(fLayout);
        } catch (Exception e) {

        }
    }

    public int getStatusBarAndTitleBarHeight() {
        return STATUS_BAR_AND_TITLE_BAR_HEIGHT;
    }
    
    /**
     * Posted to the UI thread by onDelayTimerExpired, because the Timer callback runs on the
     * Timer's own background thread.
     */
    private static Runnable displayAdOnUIThread = new Runnable() {
		
		@Override
		public void run() {
			
			try {
                // The ad is checked again right before display. An exception here is only printed,
                // and the display is still attempted.
                if (!yumeInterface.sdkIsAdAvailable()) 
                {
                   finishAd(false);
                   return;
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
			
            try {
                // displayAd returns false when the SDK throws on show, and that ends the ad as a
                // failure.
                if (!yumeInterface.displayAd(fLayout)) {
                    finishAd(false);
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
		}
	};
	
	static void stopDelayTimer()
	{
		if(delayTimer != null)
	    {
	    	delayTimer.cancel();
	    	// Nulling the timer lets startDelayTimer schedule a new one for the next ad.
	    	delayTimer = null;
	    }
	}
	
	static void onDelayTimerExpired()
	{
		stopDelayTimer();
		CBSManager.m_cbsActivity.runOnUiThread(displayAdOnUIThread);
	}
	
	private static void startDelayTimer() {
		// While a timer is still pending, further calls do not schedule a second display.
		if(delayTimer == null)
		{
			delayTimer = new Timer();
			delayTimer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					onDelayTimerExpired();
				}
			}, 50); 
		}
	}
	
	/**
	 * Example: with a minimum of 30 and a finish 29 999 ms after start, the elapsed time truncates
	 * to 29 seconds, which is below 30, so success becomes false. At 30 000 ms it is 30, and
	 * success stands.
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

}
