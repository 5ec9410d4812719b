/*
 * Single-method listener, registered through
 * CommercialBreakSDK.setCommercialBreakSDKAdBlockCallback and held in CBSManager.
 */
package com.obrorix;

public interface CommercialBreakSDKAdBlockCallback {
    public void onCommercialBreakSDKAdBlockDetected();
}
