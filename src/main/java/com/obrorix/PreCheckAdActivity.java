/*
 * Runs a pre-roll ad waterfall. showVideoAd fetches an ordered list of network entries, and
 * startAdForWaterfall walks it one index at a time on the main thread, handing each entry to its
 * network wrapper either as a cached ad shown at once or as a request whose availability callback
 * shows it or moves on. Every failure or "not available" re-enters startAdForWaterfall, so the
 * shared index advances until an ad reports success or the list runs out. One branch instead
 * stores a callback in a static field and launches this class as a full-screen activity, whose
 * onCreate builds the view and fires that callback. forceStopAverything ends each run by reporting
 * ad-block detection, finishing the presented screen and delivering the result.
 */
package com.obrorix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.aerserv.sdk.view.ASVastInterstitialActivity;
import com.aerserv.sdk.view.ASWebviewInterstitialActivity;
import com.obrorix.adsdks.AdSDKCallback;
import com.obrorix.adsdks.admarvel.PerkAdMarvelPreAd;
import com.obrorix.adsdks.aerserv.PerkAerservPreAd;
import com.obrorix.adsdks.ironsource.PerkIronsourcePreAd;
import com.obrorix.adsdks.spotx.PerkSpotXPreAd;
import com.obrorix.adsdks.tremor.PerkTremorPreAd;
import com.obrorix.adsdks.yume.PerkYumeAd;
import com.obrorix.adsdks.yume.YuMeInterface;
import com.obrorix.precheckad.PerkAdMarvelPreCheckAd;
import com.obrorix.precheckad.PerkAerservPreCheckAd;
import com.obrorix.precheckad.PerkIronsourcePreCheckAd;
import com.obrorix.precheckad.PerkSpotXPreCheckAd;
import com.obrorix.precheckad.PerkTremorPreCheckAd;
import com.mibeza.sdk.android.videoad.Playvideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreCheckAdActivity extends Activity {

	private static final String TAG 	= PreCheckAdActivity.class.getName();

	/**
	 * Instance returned by sharedManager; the activity Android creates for the presented screen is
	 * a separate object that shares only the static fields with it.
	 */
	private static PreCheckAdActivity	sPreCheckAdActivity;
	/**
	 * True from the moment a launch is requested until forceStopAverything finishes the screen, so
	 * a second launch is skipped while one is up.
	 */
	private static boolean				m_bIsPresentedActivity;
	/**
	 * Root view built in onCreate and handed to the ad that draws into this screen; static so the
	 * singleton running the waterfall can reach the view of the separate activity instance.
	 */
	static RelativeLayout 				m_mainView;
	/**
	 * Set just before the activity launch and invoked by onCreate; the callback clears this field
	 * when it runs.
	 */
	static CommercialBreakSDKPreCheckAdCallback     m_callbackSingleAd;

	/**
	 * Entries from the last waterfall request, in the order they are tried; replaced on each
	 * showVideoAd.
	 */
	public ArrayList<CBSWaterfallData> m_arrWaterfall;
	/**
	 * Set only by onAdFinishedSuccess; decides the result forceStopAverything reports and whether
	 * ad-block detection is reported. Reset when a new list arrives.
	 */
	boolean m_bSuccessAdCount 		= false;
	/**
	 * Marks that the house network reported success; the waterfall then keeps looking, and the
	 * house fill is logged as unfilled when a later ad succeeds or the list ends.
	 */
	boolean m_bIsHouse				= false;

	/**
	 * Index of the next entry to try; it is incremented before an entry is dispatched, so any
	 * re-entry from a callback moves on to the following entry.
	 */
	int m_nCurrentAdIndexWaterfall 	= 0;

	/**
	 * Used both for network availability answers and, with true, as the trigger onCreate fires
	 * once the screen exists.
	 */
	public interface CommercialBreakSDKPreCheckAdCallback {
		void onCommercialBreakSDKPreCheckIsAvailable(boolean bIsAvailable);
	}

	/**
	 * Built with new rather than by the system, so this instance never goes through onCreate.
	 */
	public static PreCheckAdActivity sharedManager() {
		if (sPreCheckAdActivity == null) {
			sPreCheckAdActivity = new PreCheckAdActivity();
			// The waterfall runs on this object outside any started activity; it needs a context
			// for the ad-block check.
			sPreCheckAdActivity.attachBaseContext(CBSManager.getCBSApplicationContext());
		}
		return sPreCheckAdActivity;
	}


	/**
	 * Each call restarts the waterfall from the first entry once the list arrives.
	 */
	public void showVideoAd() {
		callAPIForWaterfall();
	}

	private void callAPIForWaterfall()
	{
		try{
			// The index and success flag are reset only when the list arrives, so a previous run's
			// state does not leak into this one.
			CBSWebService.callAPIForWaterfall(new CBSWebService.WaterfallCallback() {
				@Override
				public void onFinished(ArrayList<CBSWaterfallData> arrWaterfall) {
					m_arrWaterfall = arrWaterfall;
					CBSManager.cbsLog(TAG, "Ad callAPIForWaterfall end->" + m_arrWaterfall.size());
					m_nCurrentAdIndexWaterfall 		= 0;
					m_bSuccessAdCount 				= false;
					startAdForWaterfall();
				}
			});
		}catch (Exception e){}
	}


	//Just for yume -> static singleton we are storing the callback until user start the activity

	private void startActivityIfNotAlready(){
		try{
			if(m_bIsPresentedActivity){
				return;
			}
			m_bIsPresentedActivity = true;
			// NEW_TASK lets the launch work whatever context CBSManager holds; SINGLE_TOP keeps an
			// instance already on top from being recreated.
			Intent nIntent = new Intent(CBSManager.m_cbsActivity, PreCheckAdActivity.class);
			nIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			CBSManager.m_cbsActivity.startActivity(nIntent);
		}catch (Exception e){}
	}

	private void startAdForWaterfall()
	{
		CBSManager.cbsLog(TAG,"Ad startAdForWaterfall");

		// Network callbacks may arrive on any thread; the call is re-posted to the main thread and
		// this pass returns, so the index is read and changed only there.
		if(Looper.getMainLooper().getThread() != Thread.currentThread())
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					startAdForWaterfall();
				}
			});
			return;
		}

		CBSManager.cbsLog(TAG,"Ad m_nCurrentAdIndexWaterfall->" + m_nCurrentAdIndexWaterfall);
		CBSManager.cbsLog(TAG,"Ad m_arrWaterfall.size()->" + m_arrWaterfall.size());
		// Example: with 3 entries, after the third is tried the index is 3 and the else branch
		// reports no fill.
		if(m_nCurrentAdIndexWaterfall < m_arrWaterfall.size()){
			CBSManager.cbsLog(TAG,"Ad inside ad");
			// The inventory event is tracked once per run, on the first entry.
			if(m_nCurrentAdIndexWaterfall == 0){
				CBSManager.trackEvent("inventory",null);
			}
			CBSManager.cbsLog(TAG,"Ad startAdForWaterfall-1");
			CBSWaterfallData cApiData = m_arrWaterfall.get(m_nCurrentAdIndexWaterfall);

			final String name 		= cApiData.name;
			final String identifier = cApiData.identifier;
			final String url 		= cApiData.url;
			final boolean cache 	= cApiData.cache;
			final int pass 			= cApiData.pass;
			final int ad_duration_min = cApiData.ad_duration_min;

			CBSManager.cbsLog(TAG, "Ad startAdForWaterfall " + identifier);
			CBSManager.cbsLog(TAG, "Ad startAdForWaterfall " + url);

			CBSManager.cbsLog(TAG, "///////// Ad startAdForWaterfall " + name+"<->"+identifier+"<->"+url);

			m_nCurrentAdIndexWaterfall++;
			// This name test is a substring match, while the other branches compare the whole name
			// ignoring case. The checks look up the network's own interstitial activities and
			// raise the ad-block flag if they cannot be resolved.
			if(name.contains("aerserv")) {
				try{
					checkForActivityBlocked(ASVastInterstitialActivity .class);
					checkForActivityBlocked(ASWebviewInterstitialActivity.class);
				}catch (Exception e){}
				// With cache the wrapper must already hold an ad, otherwise the entry is skipped
				// at once; without cache an ad is requested and the answer decides between showing
				// and moving on.
				if(cache){
					if(PerkAerservPreAd.sharedManager(name).isAdAvailable()){
						CBSManager.cbsLog(TAG,"Ad TrackCallReturn PerkAerservPreAd ShowAd");
						PerkAerservPreAd.sharedManager(name).showAd(identifier, url, ad_duration_min, perkAdSDKCallback);
					}else{
						startAdForWaterfall();
					}
				}else{
					CBSManager.cbsLog(TAG,"Ad TrackCallReturn PerkAerservAd ShowAd");
					PerkAerservPreCheckAd.sharedManager(name).requestAd(identifier, new CommercialBreakSDKPreCheckAdCallback() {
						@Override
						public void onCommercialBreakSDKPreCheckIsAvailable(boolean bIsAvailable)
						{
							if(bIsAvailable){
								PerkAerservPreCheckAd.sharedManager(name).showAd(identifier, ad_duration_min, perkAdSDKCallback);
							}else{
								startAdForWaterfall();
							}
						}
					});
				}
			}else if(name.equalsIgnoreCase("tremor")) {
				try{
					checkForActivityBlocked(Playvideo.class);
				}catch (Exception e){}
				if(cache){
					if(PerkTremorPreAd.isAdAvailable()){
						CBSManager.cbsLog(TAG,"Ad TrackCallReturn PerkTremorPreAd ShowAd");
						PerkTremorPreAd.showAd(identifier, url, ad_duration_min, perkAdSDKCallback);
					}else{
						startAdForWaterfall();
					}
				}else{
					CBSManager.cbsLog(TAG,"Ad TrackCallReturn PerkTremorAd ShowAd");
					PerkTremorPreCheckAd.requestAd(identifier, url, new CommercialBreakSDKPreCheckAdCallback() {
						@Override
						public void onCommercialBreakSDKPreCheckIsAvailable(boolean bIsAvailable)
						{
							if(bIsAvailable){
								PerkTremorPreCheckAd.showAd(identifier,url, ad_duration_min, perkAdSDKCallback);
							}else{
								startAdForWaterfall();
							}
						}
					});

				}
			}else if(name.equalsIgnoreCase("ironsource")) {
				if(cache){
					if(PerkIronsourcePreAd.sharedManager().isAdAvailable()){
						CBSManager.cbsLog(TAG,"Ad TrackCallReturn PerkIronsourcePreAd ShowAd");
						PerkIronsourcePreAd.sharedManager().showAd(identifier, url, pass, ad_duration_min, perkAdSDKCallback);
					}else{
						startAdForWaterfall();
					}
				}else{
					CBSManager.cbsLog(TAG,"Ad TrackCallReturn PerkIronsourceAd ShowAd");
					PerkIronsourcePreCheckAd.sharedManager().requestAd(identifier, url, new CommercialBreakSDKPreCheckAdCallback() {
						@Override
						public void onCommercialBreakSDKPreCheckIsAvailable(boolean bIsAvailable)
						{
							if(bIsAvailable){
								PerkIronsourcePreCheckAd.sharedManager().showAd(identifier,url, pass, ad_duration_min, perkAdSDKCallback);
							}else{
								startAdForWaterfall();
							}
						}
					});

				}
			}else if(name.equalsIgnoreCase("adcolony")) {
				if(cache){
					if(PerkAdMarvelPreAd.sharedManager().isAdAvailable()){
						CBSManager.cbsLog(TAG,"Ad TrackCallReturn PerkAdMarvelPreAd ShowAd");
						PerkAdMarvelPreAd.sharedManager().showAd(identifier, url, ad_duration_min, perkAdSDKCallback);
					}else{
						startAdForWaterfall();
					}
				}else{

					CBSManager.cbsLog(TAG,"Ad TrackCallReturn PerkAdMarvelAd ShowAd");
					PerkAdMarvelPreCheckAd.sharedManager().requestAd(identifier, url, new CommercialBreakSDKPreCheckAdCallback() {
						@Override
						public void onCommercialBreakSDKPreCheckIsAvailable(boolean bIsAvailable)
						{
							if(bIsAvailable){
								PerkAdMarvelPreCheckAd.sharedManager().showAd(identifier,url, ad_duration_min, perkAdSDKCallback);
							}else{
								startAdForWaterfall();
							}
						}
					});
				}
			}else if(name.equalsIgnoreCase("yume")) {
				// This network needs this class on screen: the callback is stored, the activity
				// launched, and onCreate calls it so the ad starts inside m_mainView.
				if(YuMeInterface.getYuMeInterface().sdkIsAdAvailable()){

					m_callbackSingleAd = new CommercialBreakSDKPreCheckAdCallback() {
						@Override
						public void onCommercialBreakSDKPreCheckIsAvailable(boolean bIsAvailable) {
							m_callbackSingleAd = null;

							CBSManager.cbsLog(TAG,"Ad TrackCallReturn PerkYumeAd ShowAd");
							PerkYumeAd.startAd(m_mainView, identifier, url, ad_duration_min, perkAdSDKCallback);
						}
					};
					startActivityIfNotAlready();
				}else{
					startAdForWaterfall();
				}
			}else if(name.equalsIgnoreCase("spotx")) {


				if(cache){
					if(PerkSpotXPreAd.isAdAvailable()){
						CBSManager.cbsLog(TAG,"Ad TrackCallReturn PerkSpotXPreAd ShowAd");
						PerkSpotXPreAd.showAd(identifier, url, ad_duration_min, perkAdSDKCallback);
					}else{
						startAdForWaterfall();
					}
				}else{

					CBSManager.cbsLog(TAG,"Ad TrackCallReturn PerkSpotXAd ShowAd");
					PerkSpotXPreCheckAd.requestAd(identifier, url, new CommercialBreakSDKPreCheckAdCallback() {
						@Override
						public void onCommercialBreakSDKPreCheckIsAvailable(boolean bIsAvailable) {
							if (bIsAvailable) {
								PerkSpotXPreCheckAd.showAd(identifier, url, ad_duration_min, perkAdSDKCallback);
							} else {
								startAdForWaterfall();
							}
						}
					});
				}
			}else{
				// Entries with an unrecognised name are skipped.
				startAdForWaterfall();
			}

		}else{
			// Reached once the index passes the end of the list: no ad succeeded, so no fill is
			// reported, tagged with the house network when a house ad had succeeded before.
			Map<String,Object> dicStatusParam 	= new HashMap<String, Object>();
			dicStatusParam.put("filled",false);
			if(m_bIsHouse){
				m_bIsHouse = false;
				dicStatusParam.put("network", "aerserv_house");
			}
			CBSManager.trackEvent("fill",dicStatusParam);

			CBSManager.cbsLog(TAG,"Ad startAdForWaterfall allsdk failed");
			forceStopAverything();
		}
	}


	/**
	 * Registers itself as CBSManager.m_cbsActivity, so the finish in forceStopAverything targets
	 * this screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try{
			// Window features must be requested before setContentView; failures here are ignored
			// and the screen is built anyway.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}catch (Exception e){}

        super.onCreate(savedInstanceState);

        CBSManager.m_cbsActivity = this;

		CBSManager.cbsLog(TAG, "Ad  onCreate");
		m_mainView = new RelativeLayout(this);
		RelativeLayout.LayoutParams mainParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		m_mainView.setBackgroundColor(Color.BLACK);
		setContentView(m_mainView,mainParam);

		// Clears the ad-block flag at the moment the screen opens.
		CBSManager.m_bIsAdblockerEnabled = false;
		CBSManager.cbsLog(TAG, "Ad onCreate end");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Fires the stored callback now that m_mainView exists, which starts the ad in this
		// screen.
		m_callbackSingleAd.onCommercialBreakSDKPreCheckIsAvailable(true);
	}

	@Override
	public void onBackPressed() {
		// Back button is ignored while the ad is shown
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Re-posted to the main thread like startAdForWaterfall, then marks success and ends the run.
	 */
	private void onAdFinishedSuccess()
	{
		CBSManager.cbsLog(TAG,"Ad onAdFinishedSuccess");

		if(Looper.getMainLooper().getThread() != Thread.currentThread())
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onAdFinishedSuccess();
				}
			});
			return;
		}
		m_bSuccessAdCount = true;
		forceStopAverything();
	}

	private void forceStopAverything()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CBSManager.cbsLog(TAG, "Ad forceStopAverything");

				// Ad-block is reported only when no ad succeeded and one of the activity checks
				// failed to resolve.
				if(!m_bSuccessAdCount){
					if(CBSManager.m_bIsAdblockerEnabled && CBSManager.m_callbackAdBlock != null){
						CBSManager.cbsLog(TAG,"Ad onCommercialBreakSDKAdBlockDetect");
						CBSManager.m_callbackAdBlock.onCommercialBreakSDKAdBlockDetected();
					}
				}

				// Clearing the flag lets a later run launch the screen again.
				if(m_bIsPresentedActivity){
					m_bIsPresentedActivity = false;
					CBSManager.m_cbsActivity.finish();
				}


				// The callback is taken and cleared before it is called, so a pending callback
				// receives exactly one result even if this runs again.
				if(CBSManager.m_callbackAd != null){
					CommercialBreakSDKAdCallback callback = CBSManager.m_callbackAd;
					CBSManager.m_callbackAd = null;
					CBSManager.cbsLog(TAG, "Ad onCommercialBreakComplete m_bSuccessAdCount->" + m_bSuccessAdCount);
					if(m_bSuccessAdCount){
						callback.onCommercialBreakSDKAdFinished(CommercialBreakSDK.PERK_AD_EVENT.PERK_AD_SUCCESS);
					}else{
						callback.onCommercialBreakSDKAdFinished(CommercialBreakSDK.PERK_AD_EVENT.PERK_AD_FAIL);
					}
				}
			}
		});
	}

	/**
	 * Shared by every network wrapper: a house success keeps looking, another success logs a fill
	 * and ends the run, and a failure tries the next entry.
	 */
	private AdSDKCallback perkAdSDKCallback = new AdSDKCallback(){
		@Override
		public void onAdFinished(boolean bSuccess, String strSDK)
		{
			CBSManager.cbsLog(TAG, "///////// Ad SDK Return->" + bSuccess + "strSDK->" + strSDK);
			if(bSuccess){
				// Example: house succeeds on entry 1, entry 2 succeeds too, giving two fill
				// events, house unfilled then entry 2 filled.
				if(strSDK.equalsIgnoreCase("aerserv_house")){
					m_bIsHouse = true;
					startAdForWaterfall();
				}else{
					if(m_bIsHouse){
						m_bIsHouse = false;
						Map<String,Object> dicStatusParam 	= new HashMap<String, Object>();
						dicStatusParam.put("network", "aerserv_house");
						dicStatusParam.put("filled",false);
						CBSManager.trackEvent("fill",dicStatusParam);
					}
					Map<String,Object> dicStatusParam 	= new HashMap<String, Object>();
					dicStatusParam.put("network", strSDK);
					dicStatusParam.put("filled",true);
					CBSManager.trackEvent("fill",dicStatusParam);
					onAdFinishedSuccess();
				}
			}else{
				startAdForWaterfall();
			}
		}
	};

	/**
	 * Builds an explicit intent for the given activity class and raises the ad-block flag when the
	 * package manager finds nothing to handle it; any exception leaves the flag unchanged.
	 */
	private void checkForActivityBlocked(Class name)
	{
		try {

			Intent nIntent = new Intent(this, name);

			if(!isCallable(nIntent)){
				CBSManager.m_bIsAdblockerEnabled = true;
			}

		} catch (Exception e)
		{

		}
	}

	/**
	 * Returns true on exception, so a failed query never counts as a blocked activity.
	 */
	private boolean isCallable(Intent intent) {
		try{
			List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent,
					PackageManager.MATCH_DEFAULT_ONLY);
			return list.size() > 0;
		}catch (Exception e){return true;}
	}


}
