/*
 * Loads one full-screen interstitial and shows it as soon as it loads, with no preloading. startAd
 * keeps the callback and parent view in static fields, builds a fresh InterstitialAd with a
 * listener, then starts the load. The listener ends the run through finishAd: a load error is a
 * failure and dismissal by the user is a success. Because all state is static, a second startAd
 * before the first ends replaces both the ad and the callback.
 */
package com.obrorix.adsdks.fan;

import android.widget.RelativeLayout;

import com.obrorix.CommercialBreakSDKUtils;
import com.obrorix.adsdks.AdSDKCallback;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class PerkFANAd 
{
	private static final String TAG = PerkFANAd.class.getName();
	private static InterstitialAd adViewInterstitialAd ;
	static AdSDKCallback m_callback;
	static RelativeLayout m_parentView;

	public static void startAd(RelativeLayout parentView, String identifier, String url, int ad_duration_min, AdSDKCallback callback)
	{
		CommercialBreakSDKUtils.cbsLog(TAG, "startAd");
		m_parentView=parentView;
		m_callback = callback;		
		
		adViewInterstitialAd = new InterstitialAd(CommercialBreakSDKUtils.getCBSApplicationContext(), identifier);
		InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
			@Override
			public void onAdLoaded(Ad ad) {
				// The load arrives through the listener, and show is posted to the activity's UI
				// thread rather than called there.
				CommercialBreakSDKUtils.m_cbsActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() 
					{
						adViewInterstitialAd.show(); 
					}
				});
			}

			@Override
			public void onError(Ad ad, AdError error) {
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

	/**
	 * Destroys the ad and reports once. The callback is cleared before it is called, so a later
	 * listener event on the same ad reports nothing.
	 */
	private static void finishAd(boolean bAdSuccess)
	{
		CommercialBreakSDKUtils.cbsLog(TAG, "finishAd");		
		if(adViewInterstitialAd!=null)
		{
		adViewInterstitialAd.destroy();
		}
		AdSDKCallback callback = m_callback;
		m_callback=null;
		if(callback!=null)
			callback.onAdFinished(bAdSuccess,"fan");
	}
}
