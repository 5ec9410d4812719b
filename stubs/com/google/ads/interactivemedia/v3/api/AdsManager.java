// Stand-in for the IMA SDK's pre-3.11 API that the obrorix IMA wrappers implement; IMA is served
// only as 3.22.0 and newer, whose player API differs.
// init reports LOADED; start plays the ad through at once: STARTED, COMPLETED, ALL_ADS_COMPLETED.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdsManager {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AdErrorEvent.AdErrorListener> mErrorListeners = new ArrayList<>();
    private final List<AdEvent.AdEventListener> mEventListeners = new ArrayList<>();
    private final AdsRequest mRequest;
    private boolean mDestroyed;

    AdsManager(AdsRequest request) {
        mRequest = request;
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        mErrorListeners.add(listener);
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        mEventListeners.add(listener);
    }

    public void init() {
        post(AdEvent.AdEventType.LOADED);
    }

    public void start() {
        post(AdEvent.AdEventType.STARTED);
        post(AdEvent.AdEventType.COMPLETED);
        post(AdEvent.AdEventType.ALL_ADS_COMPLETED);
    }

    public void pause() {
        post(AdEvent.AdEventType.PAUSED);
    }

    public void resume() {
        post(AdEvent.AdEventType.RESUMED);
    }

    public void destroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void post(final AdEvent.AdEventType type) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                AdEvent event = new AdEvent(type);
                for (AdEvent.AdEventListener listener : new ArrayList<>(mEventListeners)) {
                    listener.onAdEvent(event);
                }
            }
        });
    }
}
