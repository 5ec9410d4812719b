// Stand-in for the AdMarvel SDK's ad handle (a type the listener passes on).
package com.admarvel.android.ads;

public class AdMarvelAd {
    final String mSiteId;

    AdMarvelAd(String siteId) {
        mSiteId = siteId;
    }
}
