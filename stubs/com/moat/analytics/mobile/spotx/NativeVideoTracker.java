// Stand-in for the Moat viewability SDK (not served), as the brarevio fragment calls it: no tracking.
package com.moat.analytics.mobile.spotx;

import android.media.MediaPlayer;
import android.view.View;

import java.util.Map;

public class NativeVideoTracker {
    public boolean trackVideoAd(Map<String, String> adIds, MediaPlayer player, View view) {
        return true;
    }

    public void dispatchEvent(MoatAdEvent event) {
    }
}
