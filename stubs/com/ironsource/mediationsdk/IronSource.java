// Stand-in for the ironSource mediation SDK (not served), interstitial part only. It answers at
// once on the main looper: a load is ready (or fails when adstandin.NoFill names "ironsource"),
// a show opens, succeeds and closes.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import adstandin.NoFill;

public class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER
    }

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static InterstitialListener sListener;
    private static boolean sReady;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        sListener = listener;
    }

    public static boolean isInterstitialReady() {
        return sReady;
    }

    public static void loadInterstitial() {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (NoFill.is("ironsource")) {
                    sReady = false;
                    if (sListener != null) {
                        sListener.onInterstitialAdLoadFailed(new IronSourceError(509, "No ads to show"));
                    }
                } else {
                    sReady = true;
                    if (sListener != null) {
                        sListener.onInterstitialAdReady();
                    }
                }
            }
        });
    }

    public static void showInterstitial() {
        showInterstitial(null);
    }

    public static void showInterstitial(String placement) {
        final boolean ready = sReady;
        sReady = false;
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sListener == null) {
                    return;
                }
                if (!ready) {
                    sListener.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show"));
                    return;
                }
                sListener.onInterstitialAdOpened();
                sListener.onInterstitialAdShowSucceeded();
                sListener.onInterstitialAdClosed();
            }
        });
    }
}
