// Stand-in for the AerServ SDK's placement config (called members only).
package com.aerserv.sdk;

import android.content.Context;

public class AerServConfig {
    final String mPlacement;
    boolean mPreload;
    int mTimeout;
    AerServEventListener mListener;

    public AerServConfig(Context context, String placement) {
        mPlacement = placement;
    }

    public AerServConfig setPreload(boolean preload) {
        mPreload = preload;
        return this;
    }

    public AerServConfig setTimeout(int timeout) {
        mTimeout = timeout;
        return this;
    }

    public AerServConfig setEventListener(AerServEventListener listener) {
        mListener = listener;
        return this;
    }
}
