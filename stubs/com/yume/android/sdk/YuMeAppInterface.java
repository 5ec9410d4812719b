// Stand-in for the YuMe SDK's app interface.
package com.yume.android.sdk;

import android.content.Context;

public interface YuMeAppInterface {
    void YuMeApp_EventListener(YuMeAdBlockType blockType, YuMeAdEvent event, YuMeAdStatus status);

    Context YuMeApp_GetApplicationContext();

    Context YuMeApp_GetActivityContext();

    YuMeAdViewInfo YuMeApp_GetAdViewInfo();

    String YuMeApp_GetUpdatedQSParams();
}
