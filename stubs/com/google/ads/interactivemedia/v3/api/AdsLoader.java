// Stand-in for the IMA SDK's pre-3.11 API that the obrorix IMA wrappers implement; IMA is served
// only as 3.22.0 and newer, whose player API differs.
// requestAds answers at once on the main looper: an AdsManager is loaded, or an error is
// reported when adstandin.NoFill names "ima".
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import adstandin.NoFill;

public class AdsLoader {
    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AdErrorEvent.AdErrorListener> mErrorListeners = new ArrayList<>();
    private final List<AdsLoadedListener> mLoadedListeners = new ArrayList<>();

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        mErrorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        mLoadedListeners.add(listener);
    }

    public void requestAds(final AdsRequest request) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (NoFill.is("ima") || request.mAdTagUrl == null || request.mAdTagUrl.isEmpty()) {
                    AdErrorEvent event = new AdErrorEvent(new AdError("No ads for " + request.mAdTagUrl));
                    for (AdErrorEvent.AdErrorListener listener : new ArrayList<>(mErrorListeners)) {
                        listener.onAdError(event);
                    }
                    return;
                }
                AdsManagerLoadedEvent event = new AdsManagerLoadedEvent(new AdsManager(request));
                for (AdsLoadedListener listener : new ArrayList<>(mLoadedListeners)) {
                    listener.onAdsManagerLoaded(event);
                }
            }
        });
    }
}
