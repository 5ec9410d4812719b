// Stand-in for the AdMarvel SDK's interstitial (not served). It answers at once on the main
// looper: a request is received (or fails when adstandin.NoFill names "adcolony", the waterfall
// name the obrorix wrappers use), and a display is shown and closed.
package com.admarvel.android.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import adstandin.NoFill;

public class AdMarvelInterstitialAds {
    public interface AdMarvelInterstitialAdListener {
        void onRequestInterstitialAd(AdMarvelInterstitialAds ads);

        void onReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork network, AdMarvelInterstitialAds ads, AdMarvelAd ad);

        void onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork network, AdMarvelInterstitialAds ads,
                int errorCode, AdMarvelUtils.ErrorReason reason);

        void onCloseInterstitialAd(AdMarvelInterstitialAds ads);

        void onClickInterstitialAd(String clickUrl, AdMarvelInterstitialAds ads);

        void onAdmarvelActivityLaunched(AdMarvelActivity activity, AdMarvelInterstitialAds ads);

        void onInterstitialDisplayed(AdMarvelInterstitialAds ads);

        void onInterstitialAdUnloaded(AdMarvelInterstitialAds ads);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdMarvelInterstitialAdListener mListener;
    private AdMarvelAd mAd;

    public AdMarvelInterstitialAds(Context context) {
    }

    public void setListener(AdMarvelInterstitialAdListener listener) {
        mListener = listener;
    }

    public void requestNewInterstitialAd(Context context, Map<String, Object> targeting, String partnerId,
            final String siteId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                mListener.onRequestInterstitialAd(AdMarvelInterstitialAds.this);
                if (NoFill.is("adcolony")) {
                    mAd = null;
                    mListener.onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork.ADMARVEL,
                            AdMarvelInterstitialAds.this, 204, AdMarvelUtils.ErrorReason.NO_AD_FOUND);
                } else {
                    mAd = new AdMarvelAd(siteId);
                    mListener.onReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork.ADMARVEL,
                            AdMarvelInterstitialAds.this, mAd);
                }
            }
        });
    }

    public boolean isInterstitialAdAvailable() {
        return mAd != null;
    }

    /**
     * No AdMarvelActivity is opened and onAdmarvelActivityLaunched is never called, unlike the
     * real SDK, which shows its ad screen. Here displayed and closed fire back to back on the next
     * main-looper turn, and the ad can be shown only once.
     */
    public boolean displayInterstitial(Activity activity, AdMarvelUtils.SDKAdNetwork network, AdMarvelAd ad) {
        if (mAd == null || ad != mAd) {
            return false;
        }
        mAd = null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onInterstitialDisplayed(AdMarvelInterstitialAds.this);
                    mListener.onCloseInterstitialAd(AdMarvelInterstitialAds.this);
                }
            }
        });
        return true;
    }
}
