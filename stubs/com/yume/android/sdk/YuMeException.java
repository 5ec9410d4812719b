// Stand-in for the YuMe SDK's checked exception.
package com.yume.android.sdk;

public class YuMeException extends Exception {
    public YuMeException(String message) {
        super(message);
    }
}
