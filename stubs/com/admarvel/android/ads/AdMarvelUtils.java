// Stand-in for the AdMarvel SDK's utilities (not served): init and the enum types the obrorix
// wrappers name.
package com.admarvel.android.ads;

import android.app.Activity;

import java.util.Map;

public class AdMarvelUtils {
    public enum SDKAdNetwork {
        ADMARVEL, ADCOLONY
    }

    public enum ErrorReason {
        NO_AD_FOUND, NETWORK_CONNECTIVITY_ERROR
    }

    public static void initialize(Activity activity, Map<SDKAdNetwork, String> networks) {
    }
}
