package com.obrorix.adsdks;

/**
 * The ad-block callback under the name the legacy code and the app's helper import; it is the
 * com.obrorix callback the SDK calls.
 */
public interface CommercialBreakSDKAdBlockCallback extends com.obrorix.CommercialBreakSDKAdBlockCallback {
}
