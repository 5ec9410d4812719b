// Stand-in for the YuMe SDK's YuMeSdkUsageMode values (those the wrapper names).
package com.yume.android.sdk;

public enum YuMeSdkUsageMode {
    PREFETCH_MODE
}
