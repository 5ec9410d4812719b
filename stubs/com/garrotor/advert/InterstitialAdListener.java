// Stand-in for the garrotor (Verve) SDK's interstitial listener (called members only).
package com.garrotor.advert;

public interface InterstitialAdListener {
    void onAdFailed(AdError adError);

    void onAdClosed();

    void onAdReady();

    void onNoAdReturned();
}
