/*
 * Callback through which the SDK reports whether it is available.
 */
package com.obrorix;

public interface CommercialBreakSDKAvailableCallback {

    public void onCommercialBreakSDKIsAvailable(boolean isAvailable);
}
