// Stand-in for com.lanviren.sdk.Lanviren, the entry class of the Lanviren attribution SDK, which is
// not in the tree and not served. Only the member the app calls; the event is written to the log.
package com.lanviren.sdk;

import android.util.Log;

public final class Lanviren {

    private static final String TAG = "Lanviren";

    private Lanviren() {
    }

    public static void event(String eventName) {
        Log.d(TAG, "event: " + eventName);
    }
}
