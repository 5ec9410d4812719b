// Stand-in for com.tornerix.androidsdk.aggregator.KruxEventAggregator of the tornerix (Krux) data
// SDK, which is not in the tree and not served. Only the member the app calls; the page view is
// written to the log.
package com.tornerix.androidsdk.aggregator;

import android.os.Bundle;
import android.util.Log;

public final class KruxEventAggregator {

    private static final String TAG = "KruxEventAggregator";

    private KruxEventAggregator() {
    }

    public static void trackPageView(String pageName, Bundle pageAttributes, Bundle userAttributes) {
        Log.d(TAG, "page view: " + pageName + " " + pageAttributes + " " + userAttributes);
    }
}
