// Stand-in for the AerServ SDK's interstitial (not served). It answers at once on the main
// looper: a preload reports PRELOAD_READY (AD_FAILED when adstandin.NoFill names "aerserv" or the
// placement), and show() plays through VIDEO_START, AD_IMPRESSION, AD_COMPLETED, AD_DISMISSED.
package com.aerserv.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;

import adstandin.NoFill;

public class AerServInterstitial {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final AerServConfig mConfig;
    private boolean mLoaded;
    private boolean mKilled;

    public AerServInterstitial(AerServConfig config) {
        mConfig = config;
        if (NoFill.is("aerserv") || NoFill.is(config.mPlacement)) {
            post(AerServEvent.AD_FAILED);
        } else {
            mLoaded = true;
            post(config.mPreload ? AerServEvent.PRELOAD_READY : AerServEvent.AD_LOADED);
        }
    }

    public void show() {
        if (!mLoaded) {
            post(AerServEvent.AD_FAILED);
            return;
        }
        mLoaded = false;
        post(AerServEvent.VIDEO_START);
        post(AerServEvent.AD_IMPRESSION);
        post(AerServEvent.AD_COMPLETED);
        post(AerServEvent.AD_DISMISSED);
    }

    public void pause() {
    }

    public void kill() {
        mKilled = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void post(final AerServEvent event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mKilled && mConfig.mListener != null) {
                    mConfig.mListener.onAerServEvent(event, event == AerServEvent.AD_FAILED
                            ? new ArrayList<Object>(Collections.singletonList("no fill"))
                            : new ArrayList<Object>());
                }
            }
        });
    }
}
