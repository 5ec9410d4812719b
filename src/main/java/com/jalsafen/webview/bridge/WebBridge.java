package com.jalsafen.webview.bridge;

import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;

import com.jalsafen.util.reference.PerkWeakReference;

/**
 * Script interface of the Perk web pages: the page can read the device information and the
 * access token, and close itself. Page scripts call it on a background thread.
 */
public class WebBridge {

    private final String deviceInfo;
    private final PerkWeakReference<BridgeHost> hostRef;

    public WebBridge(@NonNull final String deviceInfo, @NonNull final BridgeHost host) {
        this.deviceInfo = deviceInfo;
        this.hostRef = new PerkWeakReference<>(host);
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        return deviceInfo;
    }

    @JavascriptInterface
    public String getAccessToken() {
        final BridgeHost host = hostRef.get();
        return host != null ? host.getAccessToken() : null;
    }

    @JavascriptInterface
    public void close(final boolean success) {
        final BridgeHost host = hostRef.get();
        if (host != null) {
            host.finish(success);
        }
    }

    /**
     * @return The host, or null once it has been collected.
     */
    protected final BridgeHost getHost() {
        return hostRef.get();
    }
}
