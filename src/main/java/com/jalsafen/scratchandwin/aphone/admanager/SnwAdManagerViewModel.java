/*
 * Drives the ad waterfall for one placement on behalf of a navigator, which is normally
 * SnwAdActivity. getWaterfallForPlacement fetches the waterfall through WaterFallManager. On
 * success, startAdFlow registers the network-to-activity mapping, logs an inventory event, and
 * tries the first entry. showNextAd is called again after each failure and moves through the
 * entries using the shared AdConstants.adindex. The flow ends in closeActivity, either after a
 * fill event from logPerkalyticsFillTrueEvent or after a no-fill event once the entries run out.
 */
package com.jalsafen.scratchandwin.aphone.admanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.jalsafen.scratchandwin.aphone.utils.Perkalytics;
import com.jalsafen.scratchandwin.aphone.admanager.adactivities.OguryInterstitialActivity;
import com.jalsafen.scratchandwin.aphone.admanager.model.Sdks;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ViewModel for the SnwAdActivity
 */

public class SnwAdManagerViewModel {

    private static final String INVENTORY = "inventory";
    private static final String FILL = "fill";

    private final Context mContext;
    private SnwAdNavigator snwAdNavigator;
    private String mPlacement = "";


    SnwAdManagerViewModel(Context context) {
        mContext = context;
    }

    /**
     * The context must implement SnwAdNavigator, or the cast throws ClassCastException.
     */
    void setSnwAdNavigator(Context context) {
        snwAdNavigator = (SnwAdNavigator) context;
    }

    /**
     * The placement is stored first because the asynchronous callback, showNextAd and both
     * analytics events all read mPlacement.
     */
    void getWaterfallForPlacement(final String placement) {
        mPlacement = placement;
        WaterFallManager waterFallManager = new WaterFallManager(mContext, new WaterFallManager.IWaterfallDataReceived() {
            @Override
            public void onWaterfallCallCompletedListener(Boolean isAvailable) {
                if (isAvailable) {
                    startAdFlow();
                } else {
                    closeActivity(false, mPlacement, null);
                }
            }
        });
        waterFallManager.makeWaterfallCallForPlacement(placement);

    }

    /**
     * called after waterfall call is made, {@link WaterFallManager}
     */
    private void startAdFlow() {
        // Pairs the two AdConstants arrays by index. Putting a name that is already present just
        // overwrites its class.
        for (int i = 0; i < AdConstants.DEFAULT_AD_NET_CLASSES.length; i++) {
            AdConstants.getAdclass().put(AdConstants.DEFAULT_AD_NETS[i], AdConstants.DEFAULT_AD_NET_CLASSES[i]);
        }
        Map<String, Object> map = new ConcurrentHashMap<>();
        map.put("is_primary", true);
        map.put(AdConstants.PLACEMENT_ID, mPlacement);
        Perkalytics.event(INVENTORY, map);
        showNextAd();
    }


    /**
     * Called from {@link SnwAdActivity} each time an ad fails, and once after the waterfall call.
     * It fetches Sdk configuration from waterfall map for a particular placement.
     * It handles re launching of activity incase there is a failure.
     */
    void showNextAd() {
        // For example, with 3 entries and the index at -1, successive calls launch entries 0, 1
        // and 2. The fourth call raises the index to 3, which is not below 3, so it logs no fill
        // and closes. A placement with no stored waterfall closes on the first call.
        Map<Integer, Sdks> map = AdConstants.getAllWaterfallData().get(mPlacement);
        AdConstants.setAdindex(AdConstants.getAdindex() + 1);
        if (map != null && AdConstants.getAdindex() < map.size()) {
            Sdks currentSdk = map.get(AdConstants.getAdindex());
            String netName = currentSdk.getName();
            Bundle adInfoBundle = new Bundle();
            adInfoBundle.putString(AdConstants.AD_UNIT_ID, currentSdk.getUnitId());
            adInfoBundle.putString(AdConstants.AD_TIME_OUT, currentSdk.getTimeout());
            // This is null when the server names a network absent from DEFAULT_AD_NETS.
            // startAdProviderActivity then treats the entry as a failure.
            Class ad_network_instance_class = AdConstants.getAdclass().get(netName);
            Class secondaryAdNetworkActivity = ad_network_instance_class;
            // The network name and unit id are compared case-insensitively.
            if ("ogury".equalsIgnoreCase(netName) && "interstitial".equalsIgnoreCase(currentSdk.getUnitId())) {
                secondaryAdNetworkActivity = OguryInterstitialActivity.class;
            }
            snwAdNavigator.startAdProviderActivity(secondaryAdNetworkActivity, adInfoBundle);
        } else {
            Map<String, Object> map1 = new ConcurrentHashMap<>();
            map1.put("is_primary", true);
            map1.put("filled", false);
            map1.put(AdConstants.PLACEMENT_ID, mPlacement);
            Perkalytics.event(FILL, map1);
            closeActivity(false, mPlacement, null);
        }
    }

    /**
     * called from {@link SnwAdActivity}
     *
     * @param networkName network name of the sdk from which fill is received
     */
    void logPerkalyticsFillTrueEvent(String networkName) {
        // Logs a successful fill with the network that filled, then ends the flow with a filled
        // result.
        Map<String, Object> map2 = new ConcurrentHashMap<>();
        map2.put("is_primary", true);
        map2.put("network", networkName);
        map2.put("filled", true);
        map2.put(AdConstants.PLACEMENT_ID, mPlacement);
        Perkalytics.event(FILL, map2);
        closeActivity(true, mPlacement, networkName);
    }

    /*
        notify ad fill status to the navigator
    */
    private void closeActivity(boolean isFilled, String placement, String networkName) {
        snwAdNavigator.closeActivity(isFilled, placement, networkName);
    }


    boolean isCallable(Intent intent) {
        // Returns true when at least one activity can handle the intent as a default-category
        // match.
        List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !list.isEmpty();
    }
}
