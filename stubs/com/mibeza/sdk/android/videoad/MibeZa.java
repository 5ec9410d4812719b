// Stand-in for the mibeza video-ad SDK entry point (the tree holds only its IAS fragment). It
// answers at once on the main looper: a load is ready (not when adstandin.NoFill names "tremor",
// the waterfall name the obrorix wrappers use), and a shown ad starts and completes.
package com.mibeza.sdk.android.videoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import adstandin.NoFill;

public class MibeZa {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static boolean sInitialized;
    private static boolean sAdReady;
    private static TremorAdStateListener sListener;
    private static Settings sSettings;

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void initialize(Activity activity, String appId) {
        sInitialized = true;
        sAdReady = false;
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sListener != null) {
                    sListener.sdkInitialized();
                }
            }
        });
    }

    public static void setAdStateListener(TremorAdStateListener listener) {
        sListener = listener;
    }

    public static void updateSettings(Settings settings) {
        sSettings = settings;
    }

    public static void loadAd() {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                sAdReady = !NoFill.is("tremor");
                if (sListener != null) {
                    sListener.adReady(sAdReady);
                }
            }
        });
    }

    public static boolean showAd(Activity activity, int requestCode) {
        if (!sInitialized || !sAdReady) {
            return false;
        }
        sAdReady = false;
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sListener == null) {
                    return;
                }
                sListener.adStart();
                sListener.adImpression();
                sListener.adVideoStart(0);
                sListener.adVideoComplete(0);
                sListener.adComplete(true, 0);
            }
        });
        return true;
    }
}
