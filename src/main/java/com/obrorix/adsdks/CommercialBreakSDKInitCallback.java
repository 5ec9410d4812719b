package com.obrorix.adsdks;

/**
 * The init callback under the name the legacy code and the app's helper import; it is the
 * com.obrorix callback the SDK calls.
 */
public interface CommercialBreakSDKInitCallback extends com.obrorix.CommercialBreakSDKInitCallback {
}
