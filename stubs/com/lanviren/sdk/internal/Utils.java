// Stand-in for the lanviren SDK's internal.Utils (not in the tree, not served): the one helper
// FixedSizePersistentQueue calls.
package com.lanviren.sdk.internal;

public final class Utils {
    private Utils() {
    }

    public static boolean isEmptyOrNull(String value) {
        return value == null || value.isEmpty();
    }
}
