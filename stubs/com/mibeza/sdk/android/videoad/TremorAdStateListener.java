// Stand-in for the mibeza SDK's ad state listener.
package com.mibeza.sdk.android.videoad;

public interface TremorAdStateListener {
    void sdkInitialized();

    void adStart();

    void adComplete(boolean status, int reason);

    void adReady(boolean status);

    void leftApp();

    void sdkDestroyed();

    void adImpression();

    void adClickThru();

    void adVideoStart(int videoPosition);

    void adVideoFirstQuartile(int videoPosition);

    void adVideoMidPoint(int videoPosition);

    void adVideoThirdQuartile(int videoPosition);

    void adVideoComplete(int videoPosition);

    void adSkipped();
}
