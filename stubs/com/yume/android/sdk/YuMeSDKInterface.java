// Stand-in for the YuMe SDK's interface (not served; called members only).
package com.yume.android.sdk;

import android.widget.FrameLayout;

public interface YuMeSDKInterface {
    void YuMeSDK_Init(YuMeAdParams params, YuMeAppInterface app) throws YuMeException;

    void YuMeSDK_DeInit() throws YuMeException;

    boolean YuMeSDK_IsAdAvailable() throws YuMeException;

    void YuMeSDK_ShowAd(FrameLayout layout) throws YuMeException;

    void YuMeSDK_BackKeyPressed() throws YuMeException;

    void YuMeSDK_StopAd() throws YuMeException;

    String YuMeSDK_GetVersion();
}
