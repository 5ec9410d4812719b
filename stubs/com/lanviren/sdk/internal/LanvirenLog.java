// Stand-in for the lanviren SDK's internal.LanvirenLog (not in the tree, not served): its tagged
// logger, with the members NewPlayReferrerUtils and FixedSizePersistentQueue call, over android.util.Log.
package com.lanviren.sdk.internal;

import android.util.Log;

public final class LanvirenLog {
    private final String tag;

    private LanvirenLog(String tag) {
        this.tag = tag;
    }

    public static LanvirenLog getLogger(String tag) {
        return new LanvirenLog(tag);
    }

    public void debug(String format, Object... args) {
        Log.d(tag, args.length == 0 ? format : String.format(format, args));
    }

    public void error(String message) {
        Log.e(tag, message);
    }

    public void error(String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
