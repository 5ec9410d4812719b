// Stand-in for the garrotor (Verve) SDK's interstitial, which is neither in the tree nor served.
// It answers at once on the main looper: ready (or no ad if adstandin.NoFill names "verve"),
// and a displayed ad closes straight away.
package com.garrotor.advert;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adstandin.NoFill;

public class InterstitialAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener mListener;
    private boolean mReady;

    public InterstitialAd(Context context) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void setAdKeyword(String keyword) {
    }

    public void requestAd(AdRequest request) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (NoFill.is("verve")) {
                    mListener.onNoAdReturned();
                } else {
                    mReady = true;
                    mListener.onAdReady();
                }
            }
        });
    }

    public void display() {
        if (!mReady) {
            return;
        }
        mReady = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdClosed();
                }
            }
        });
    }

    public void cleanUp() {
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
