// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: small sets and maps.
package com.brarevio.internal.util;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;

import java.util.Map;
import java.util.Set;

public final class Collections {
    private Collections() {
    }

    public static <T> Set<T> spaceOptimizedSet() {
        return new ArraySet<>();
    }

    public static <K, V> Map<K, V> spaceOptimizedMap() {
        return new ArrayMap<>();
    }
}
