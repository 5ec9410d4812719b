package com.jalsafen.rewardsredemption.webscript;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.JavascriptInterface;

import com.jalsafen.rewardsredemption.RewardsRedemptionController;

/**
 * The object the rewards redemption pages reach as "androidwebscriptinterface": it hands them the
 * device information, closes the screen on their request and passes their points and order
 * events on to the app as local broadcasts.
 */
public class WebScriptInterface {

    private final String deviceInfo;
    private final ActivityHost host;

    public WebScriptInterface(String deviceInfo, ActivityHost host) {
        this.deviceInfo = deviceInfo;
        this.host = host;
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        return deviceInfo;
    }

    @JavascriptInterface
    public void close(boolean goingToNewRequest) {
        host.onCloseRequested(goingToNewRequest);
    }

    @JavascriptInterface
    public void pointsUpdated(int points) {
        Intent intent = new Intent(RewardsRedemptionController.ACTION_POINTS_UPDATED);
        intent.putExtra(RewardsRedemptionController.EXTRA_KEY_POINTS, points);
        LocalBroadcastManager.getInstance(host.getActivity()).sendBroadcast(intent);
    }

    @JavascriptInterface
    public void orderPerkPlastik() {
        LocalBroadcastManager.getInstance(host.getActivity())
                .sendBroadcast(new Intent(RewardsRedemptionController.ACTION_ORDER_PERK_PLASTIK));
    }
}
