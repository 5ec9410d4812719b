// Stand-in for the YuMe SDK's YuMeAdStatus values (those the wrapper names).
package com.yume.android.sdk;

public enum YuMeAdStatus {
    CACHED_AD_EXPIRED, PLAYBACK_SUCCESS, PLAYBACK_FAILED
}
