/*
 * Callback through which the SDK reports whether an ad is cached.
 */
package com.obrorix;

public interface CommercialBreakSDKAdCachedCallback {

    public void onCommercialBreakSDKIsAdCached(boolean isAdCached);
}
