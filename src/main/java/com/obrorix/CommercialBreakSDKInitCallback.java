/*
 * Callback with no arguments, invoked when the SDK finishes initialization.
 */
package com.obrorix;

public interface CommercialBreakSDKInitCallback {

    public void onCommercialBreakSDKInit();
}
