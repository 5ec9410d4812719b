// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: the advertising id.
package com.brarevio.internal;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertisingInfo {
    public static class Info {
        public String id = "";
        public boolean isLimitAdTrackingEnabled;
    }

    /** Blocks; call it off the main thread. An unavailable id reads as empty. */
    static Info read(Context context) {
        Info info = new Info();
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            info.id = adInfo.getId() == null ? "" : adInfo.getId();
            info.isLimitAdTrackingEnabled = adInfo.isLimitAdTrackingEnabled();
        } catch (Exception e) {
            // Play services missing: no id
        }
        return info;
    }
}
