// Stand-in for the YuMe SDK's YuMeAdEvent values (those the wrapper names).
package com.yume.android.sdk;

public enum YuMeAdEvent {
    INIT_SUCCESS, INIT_FAILED, AD_STOPPED, AD_READY_TO_PLAY, AD_NOT_READY, AD_PLAYING, AD_COMPLETED
}
