// Stand-in for the AerServ SDK (not served): init only records the app id.
package com.aerserv.sdk;

import android.app.Activity;

public class AerServSdk {
    static String sAppId;

    public static void init(Activity activity, String appId) {
        sAppId = appId;
    }
}
