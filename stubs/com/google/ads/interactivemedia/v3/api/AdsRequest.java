// Stand-in for the IMA SDK's pre-3.11 API that the obrorix IMA wrappers implement; IMA is served
// only as 3.22.0 and newer, whose player API differs.
package com.google.ads.interactivemedia.v3.api;

public class AdsRequest {
    String mAdTagUrl;
    AdDisplayContainer mContainer;

    public void setAdTagUrl(String adTagUrl) {
        mAdTagUrl = adTagUrl;
    }

    public void setAdDisplayContainer(AdDisplayContainer container) {
        mContainer = container;
    }
}
