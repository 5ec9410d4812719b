// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks.
package com.brarevio.internal.util;

public final class Assert {
    private Assert() {
    }

    public static void test(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
