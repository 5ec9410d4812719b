/*
 * Public entry points of the SDK: each call stores the given activity and callback in static
 * fields of CBSManager or CommercialBreakSDKActivity, then hands control to those classes.
 * showVideoAd with a map first resets the per-show settings to the defaults loaded at init, then
 * applies overrides from the map, and only then starts CommercialBreakSDKActivity, which reads
 * those static values. The request timeout and debug flag are static and apply to later calls.
 */
package com.obrorix;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

public class CommercialBreakSDK {
    private static final String TAG = CommercialBreakSDK.class.getName();

    public static void init(Activity activity, String strAppToken, CommercialBreakSDKInitCallback callbackInit)
    {
        CBSManager.m_cbsActivity = activity;
        CBSManager.m_callbackInit = callbackInit;
        CBSManager.initSDK(strAppToken);
    }

    /**
     * Each map key has its own try, so a bad value skips only that key. Values are parsed from
     * strings: "TRUE" gives true, while "yes" gives false.
     */
    public static void showVideoAd(Activity activity, Map<String, String> map, CommercialBreakSDKVideoCallback m_callbackVideo) {
        // Starting from the defaults keeps overrides from an earlier call from carrying into this
        // one.
        CommercialBreakSDKActivity.m_nMaxAds = CommercialBreakSDKActivity.m_nDefaultMaxAds;
        CommercialBreakSDKActivity.m_bIsClose_cutton = CommercialBreakSDKActivity.m_bIsClose_cuttonDefault;
        CommercialBreakSDKActivity.m_bIsDisabledShowCountdownScreen = CommercialBreakSDKActivity.m_bIsDisabledShowCountdownScreenDefault;

        if (map != null && !map.isEmpty()) {
            try
            {
                if (map.containsKey("max_ads")) {
                    // Only positive whole numbers apply: "3" sets 3, while "0" or "x" keep the
                    // default.
                    int maxads = Integer.valueOf(String.valueOf(map.get("max_ads")));
                    if (maxads > 0)
                        CommercialBreakSDKActivity.m_nMaxAds = maxads;
                }
            } catch (Exception e){}

            try
            {
                if (map.containsKey("placement_name")) {
                    setPlacement(String.valueOf(map.get("placement_name")));
                }
            } catch (Exception e){}

            try
            {
                if (map.containsKey("close_button")) {
                    CommercialBreakSDKActivity.m_bIsClose_cutton = Boolean.valueOf(String.valueOf(map.get("close_button")));
                }
            } catch (Exception e){}

            try {
                if (map.containsKey("show_countdown_screen")) {
                    // Inverted because the field stores "disabled": "true" here stores false.
                    CommercialBreakSDKActivity.m_bIsDisabledShowCountdownScreen = !Boolean.valueOf(String.valueOf(map.get("show_countdown_screen")));
                    CBSManager.cbsLog(TAG, "" + CommercialBreakSDKActivity.m_bIsDisabledShowCountdownScreen);
                }
            } catch (Exception e){}
        }

        CBSManager.m_callbackVideo = m_callbackVideo;
        CBSManager.m_cbsActivity = activity;
        Intent intent = new Intent(activity, CommercialBreakSDKActivity.class);
        // SINGLE_TOP reuses the ad activity when it is already on top instead of starting a second
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void isCommercialBreakAvailable(Activity activity, CommercialBreakSDKAvailableCallback callbackAvailable) {
        CBSManager.m_cbsActivity = activity;
        CBSManager.m_callbackAvailable = callbackAvailable;
        CBSManager.isCommercialBreakAvailable();
    }

    public static void isCommercialBreakAdCached(Activity activity, CommercialBreakSDKAdCachedCallback m_callbackAdCached)
    {
        CBSManager.m_cbsActivity = activity;
        CBSManager.m_callbackAdCached = m_callbackAdCached;
        CBSManager.isCommercialBreakAdCached();
    }

    public static void setCommercialBreakSDKAdBlockCallback(CommercialBreakSDKAdBlockCallback callbackAdBlock)
    {
        CBSManager.m_callbackAdBlock = callbackAdBlock;
    }

    public static void setCommercialBreakSDKAdEventsCallback(CommercialBreakSDKAdEventsCallback callbackAdEvents) {
        CBSManager.m_callbackAdEvents = callbackAdEvents;
    }

    /**
     * Takes milliseconds and sets both connect and read timeouts for later requests. There is no
     * way to clear it; passing 15000 restores the default connect limit but also sets a 15000 ms
     * read limit.
     */
    public static void setCommercialBreakSDKRequestTimeout(int nMilliSeconds)
    {
        CBSWebService.m_bIsRequestTimeoutSet = true;
        CBSWebService.m_nRequestTimeout = nMilliSeconds;
    }

    public static void setDebug(boolean isDebugEnabled)
    {
        CBSManager.m_bIsDebugEnabled = isDebugEnabled;
    }

    public static void setPlacement(String strPlacement)
    {
        try
        {
            CBSManager.updatePlacement(strPlacement);
        } catch (Exception e) {}
    }

    public static void updateUserData(CommercialBreakSDKUserData objUserData)
    {
        CBSManager.updateUserData(objUserData);
    }

    /**
     * Goes through PreCheckAdActivity and the ad callback instead of the video callback, and
     * applies no per-show settings.
     */
    public static void showVideoAd(Activity activity, CommercialBreakSDKAdCallback callbackAd) {
        CBSManager.m_callbackAd = callbackAd;
        CBSManager.m_cbsActivity = activity;
        PreCheckAdActivity.sharedManager().showVideoAd();
    }
    
    public static enum PERK_AD_EVENT
    {
    	PERK_AD_FAIL,
    	PERK_AD_SUCCESS,
    	PERK_AD_START
    }
}
