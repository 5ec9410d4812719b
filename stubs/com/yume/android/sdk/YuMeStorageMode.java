// Stand-in for the YuMe SDK's YuMeStorageMode values (those the wrapper names).
package com.yume.android.sdk;

public enum YuMeStorageMode {
    INTERNAL_STORAGE
}
