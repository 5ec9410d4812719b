// Stand-in for the IMA SDK's pre-3.11 API that the obrorix IMA wrappers implement; IMA is served
// only as 3.22.0 and newer, whose player API differs.
package com.google.ads.interactivemedia.v3.api;

public class AdEvent {
    public enum AdEventType {
        LOADED, STARTED, PAUSED, RESUMED, COMPLETED, SKIPPED, ALL_ADS_COMPLETED
    }

    public interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    private final AdEventType mType;

    AdEvent(AdEventType type) {
        mType = type;
    }

    public AdEventType getType() {
        return mType;
    }
}
