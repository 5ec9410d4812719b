// Stand-in for the Moat viewability SDK (not served), as the brarevio fragment calls it: no tracking.
package com.moat.analytics.mobile.spotx;

import android.app.Activity;
import android.webkit.WebView;

public class MoatFactory {
    public static MoatFactory create(Activity activity) {
        return new MoatFactory();
    }

    public WebAdTracker createWebAdTracker(WebView webView) {
        return new WebAdTracker();
    }

    public NativeVideoTracker createNativeVideoTracker(String partnerCode) {
        return new NativeVideoTracker();
    }
}
