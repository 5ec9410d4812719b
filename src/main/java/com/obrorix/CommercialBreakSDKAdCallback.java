/*
 * Callback invoked when an ad finishes, passing a CommercialBreakSDK.PERK_AD_EVENT value.
 */
package com.obrorix;

public interface CommercialBreakSDKAdCallback {

    public void onCommercialBreakSDKAdFinished(CommercialBreakSDK.PERK_AD_EVENT perkAdEvent);
}
