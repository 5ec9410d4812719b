package com.jalsafen.webview.bridge.points;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.JavascriptInterface;

import com.jalsafen.webview.Constants;
import com.jalsafen.webview.bridge.BridgeHost;
import com.jalsafen.webview.bridge.WebBridge;

/**
 * Script interface of the rewards pages: on top of {@link WebBridge}, the page tells the host
 * application through local broadcasts that the user's points changed, that the user should be
 * logged out, or that a Perk Plastik card was ordered.
 */
public class PointsBridge extends WebBridge {

    public PointsBridge(@NonNull final String deviceInfo, @NonNull final BridgeHost host) {
        super(deviceInfo, host);
    }

    @JavascriptInterface
    public void pointsUpdated(final long points) {
        final Intent intent = new Intent(Constants.ACTION_POINTS_UPDATED);
        intent.putExtra(Constants.EXTRA_KEY_POINTS, points);
        sendBroadcast(intent);
    }

    @JavascriptInterface
    public void logOut() {
        sendBroadcast(new Intent(Constants.ACTION_LOG_OUT));
    }

    @JavascriptInterface
    public void orderPerkPlastik(final String partnerName) {
        final Intent intent = new Intent(Constants.ACTION_ORDER_PERK_PLASTIK);
        intent.putExtra(Constants.EXTRA_KEY_PARTNER_NAME, partnerName);
        sendBroadcast(intent);
    }

    private void sendBroadcast(@NonNull final Intent intent) {
        final BridgeHost host = getHost();
        final Activity activity = host != null ? host.getActivity() : null;
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }
}
