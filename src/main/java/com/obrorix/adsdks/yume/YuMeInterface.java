/*
 * Wraps the YuMe SDK in a process-wide singleton that both configures the SDK and serves as its
 * app-interface callback. PerkYumeAd calls initYuMeSDK, sdkIsAdAvailable and displayAd. The SDK
 * calls back through YuMeApp_EventListener, which records init success and forwards ad completion
 * to PerkYumeAd.doFinish, and through getters that supply the activity as context and full-screen
 * view geometry. Every SDK call sits in a try block, so exceptions become a false or null result
 * or are dropped. The SDK object is created only on API level 16 and later; otherwise yumeSDK
 * stays null and calls into it end in those catch blocks.
 */
package com.obrorix.adsdks.yume;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.obrorix.CBSManager;
import com.yume.android.sdk.YuMeAdBlockType;
import com.yume.android.sdk.YuMeAdEvent;
import com.yume.android.sdk.YuMeAdParams;
import com.yume.android.sdk.YuMeAdStatus;
import com.yume.android.sdk.YuMeAdViewInfo;
import com.yume.android.sdk.YuMeAppInterface;
import com.yume.android.sdk.YuMeException;
import com.yume.android.sdk.YuMeSDKInterface;
import com.yume.android.sdk.YuMeSDKInterfaceImpl;
import com.yume.android.sdk.YuMeSdkUsageMode;
import com.yume.android.sdk.YuMeStorageMode;

public class YuMeInterface implements YuMeAppInterface{

	private YuMeSDKInterface yumeSDK = null;
	private static YuMeInterface yumeInterface;
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	/**
	 * Becomes true only after the SDK delivers INIT_SUCCESS; initYuMeSDK uses it to skip
	 * re-initialising.
	 */
	private boolean m_bIsYumeInitSuccess = false;

	/**
	 * Synchronized lazy creation. After cleanUp nulls the static reference, the next call builds a
	 * new instance with a new SDK object.
	 */
	public static synchronized YuMeInterface getYuMeInterface()
	{
		if (yumeInterface == null) 
			yumeInterface = new YuMeInterface();
        
		return yumeInterface;
	}

	/**
	 * Throwing here keeps callers from copying the singleton through clone.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();

	}

	private YuMeInterface()
	{
		// Build.VERSION.SDK is the API level as a string, so it is parsed before the comparison.
		if(Integer.parseInt(Build.VERSION.SDK) >= 16)
		{
			if (yumeSDK == null) 
				yumeSDK = new YuMeSDKInterfaceImpl();
		}
	}

	/**
	 * Drops the static singleton reference and the init flag; deInitYuMeSDK then nulls the SDK
	 * object on this instance.
	 */
	public void cleanUp() {
		yumeInterface = null;
		m_bIsYumeInitSuccess = false;
	}

	@Override
	public void YuMeApp_EventListener (YuMeAdBlockType eAdBlockTypeParam, YuMeAdEvent eEvent, YuMeAdStatus eAdStatus) {

		// Only INIT_SUCCESS and INIT_FAILED change state, and only AD_COMPLETED reaches
		// PerkYumeAd. The other events just log.
		switch (eEvent) {
		case INIT_SUCCESS :
			showInfo("INIT_SUCCESS." );
			m_bIsYumeInitSuccess = true;
			break;
		case INIT_FAILED:
			showError("INIT_FAILED." );
			m_bIsYumeInitSuccess = false;
			break;
		case AD_STOPPED :
			showInfo("AD_STOPPED." );
			break;
		case AD_READY_TO_PLAY:
			showInfo("AD_READY_TO_PLAY." );
			break;
		case AD_NOT_READY:
			if(eAdStatus == YuMeAdStatus.CACHED_AD_EXPIRED)
				showInfo("CACHED_AD_EXPIRED." );
			else
				showInfo("AD_NOT_READY." );
			showInfo("PerkYumeAd.doFinish 1");
			break;
		case AD_PLAYING:
			showInfo("AD_PLAYING." );
			break;
		case AD_COMPLETED:
			showInfo("AD_COMPLETED." );
			showInfo("PerkYumeAd.doFinish 2");
			// Only PLAYBACK_SUCCESS counts as a success; any other completion status is reported
			// as a failure.
			if(eAdStatus== YuMeAdStatus.PLAYBACK_SUCCESS)
				PerkYumeAd.doFinish(true);
			else
				PerkYumeAd.doFinish(false);
			break;
		default:
			break;
		}

	}

	/*
	 *  YuMeAppInterface Apis.
	 */
	@Override
	public Context YuMeApp_GetApplicationContext() {
		return getApplicationContext();
	}

	@Override
	public Context YuMeApp_GetActivityContext() {
		return getActivityContext();
	}

	@Override
	public YuMeAdViewInfo YuMeApp_GetAdViewInfo() {

		// Returns null when no context is available. Otherwise it reports the full display size
		// anchored at 0,0.
		YuMeAdViewInfo yumeAdViewInfo = null;
		Context appContext = getApplicationContext();
		if(appContext != null){

			Display display = ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
			// Refills the shared displayMetrics field on each call, so the size reflects the
			// display at the moment of the query.
			display.getMetrics(displayMetrics);

			yumeAdViewInfo  = new  YuMeAdViewInfo();
			yumeAdViewInfo.width = displayMetrics.widthPixels ;
			yumeAdViewInfo.height = displayMetrics.heightPixels;
			yumeAdViewInfo.left = 0;
			yumeAdViewInfo.top = 0;
			yumeAdViewInfo.statusBarAndTitleBarHeight = PerkYumeAd.STATUS_BAR_AND_TITLE_BAR_HEIGHT;

		}

		return yumeAdViewInfo;

	}


	public Context getActivityContext(){
		return CBSManager.m_cbsActivity;
	}

	public Context getApplicationContext(){
		return CBSManager.m_cbsActivity;
	}

	/**
	 * showError and showInfo have empty bodies, so the messages passed to them are discarded.
	 */
	public void showError(String s){
	}

	public void showInfo(String s){
	}


	public String getVersion(){
		String version = null;
		try{
			version = this.yumeSDK.YuMeSDK_GetVersion();
		} catch (Exception e){
		}
		return version;

	}

	/**
	 * With bCallDo true, doInit runs right away with the current flag. If init already succeeded,
	 * doInit(true) loads the ad and the method returns without re-initialising. Otherwise
	 * doInit(false) runs first and ends that ad as a failure, then YuMeSDK_Init starts, so a later
	 * call can find the flag set.
	 */
	public void initYuMeSDK(String domainId, String adServerUrl, boolean bCallDo){
		if(m_bIsYumeInitSuccess)
		{
			if(bCallDo)
			{
				PerkYumeAd.doInit(m_bIsYumeInitSuccess);
			}
			
			showInfo("PerkYumeAd.doInit");
           return;
		}

		if(bCallDo)
		{
			  PerkYumeAd.doInit(m_bIsYumeInitSuccess);
		}
		/*
		 * Parameters for YuMe SDK configuration.
		 */
		try{
			// Requests a preroll block in prefetch mode with internal storage, matching the
			// prefetched-ad check in sdkIsAdAvailable.
			YuMeAdParams adParams =new YuMeAdParams();
			adParams.adServerUrl  = adServerUrl;
			adParams.domainId   = domainId;
			adParams.storageSize  = 10;
			adParams.adTimeout  = 8;
			adParams.videoTimeout  = 8;
			adParams.eAdBlockType  = YuMeAdBlockType.PREROLL;
			adParams.eSdkUsageMode  = YuMeSdkUsageMode.PREFETCH_MODE;
			adParams.eStorageMode  = YuMeStorageMode.INTERNAL_STORAGE;

			// Passing this registers the singleton as the app interface, so SDK events arrive at
			// YuMeApp_EventListener.
			this.yumeSDK.YuMeSDK_Init(adParams, this);

		} catch (Exception e){
		}
	}

	public void deInitYuMeSDK(){
		// De-initialises only after a successful init. yumeSDK is nulled even if YuMeSDK_DeInit
		// throws, although cleanUp then does not run.
		if(!m_bIsYumeInitSuccess)
			return;
		try{
			this.yumeSDK.YuMeSDK_DeInit();
			cleanUp();

		} catch (Exception e){
		}
		yumeSDK = null;
	}

	/**
	 * Returns false both when no ad is ready and when the SDK throws.
	 */
	public boolean sdkIsAdAvailable(){
		boolean bIsAdAvailable = false;
		try{
			bIsAdAvailable = this.yumeSDK.YuMeSDK_IsAdAvailable();
			 if (!bIsAdAvailable) 
				 showError("YuMeSDK_IsAdAvailable(): " + "No Prefetched Ad Present.");
		} catch (YuMeException yumeEx) {
			showError(yumeEx.getMessage());
		} catch (Exception e){
			e.printStackTrace();
		}
		return bIsAdAvailable;
	}

	public boolean displayAd(FrameLayout fLayout){
		// Stays true unless YuMeSDK_ShowAd throws.
		boolean bSuccess = true;
		try{
			this.yumeSDK.YuMeSDK_ShowAd(fLayout);
		} catch (YuMeException yumeEx) {
			showError(yumeEx.getMessage());
			bSuccess = false;
		} catch (Exception e){
			bSuccess = false;
		}
		return bSuccess;

	}

	public void backKeyPressed(){
		try{
			this.yumeSDK.YuMeSDK_BackKeyPressed();
		} catch (Exception e){
		}
	}

	public void stopAd(){
		try{
			this.yumeSDK.YuMeSDK_StopAd();
		} catch (Exception e){
		}
	}



	@Override
	public String YuMeApp_GetUpdatedQSParams() {
		// Returning null adds no extra query-string parameters to ad requests.
		return null;
	}




}
