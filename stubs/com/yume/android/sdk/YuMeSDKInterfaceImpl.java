// Stand-in for the YuMe SDK (not served). It answers at once on the main looper: init succeeds
// and prefetches a preroll (none when adstandin.NoFill names "yume"); a shown ad plays and
// completes with PLAYBACK_SUCCESS.
package com.yume.android.sdk;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import adstandin.NoFill;

/**
 * Ignores every init parameter except eAdBlockType and fetches nothing, whereas the YuMe SDK
 * requests its ads from the configured ad server. BackKeyPressed does nothing, and GetVersion
 * returns a fixed string.
 */
public class YuMeSDKInterfaceImpl implements YuMeSDKInterface {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private YuMeAppInterface mApp;
    private YuMeAdBlockType mBlockType = YuMeAdBlockType.PREROLL;
    private boolean mAdPrefetched;

    @Override
    public void YuMeSDK_Init(YuMeAdParams params, YuMeAppInterface app) throws YuMeException {
        if (app == null) {
            throw new YuMeException("No app interface");
        }
        mApp = app;
        if (params.eAdBlockType != null) {
            mBlockType = params.eAdBlockType;
        }
        mAdPrefetched = !NoFill.is("yume");
        event(YuMeAdEvent.INIT_SUCCESS, null);
        event(mAdPrefetched ? YuMeAdEvent.AD_READY_TO_PLAY : YuMeAdEvent.AD_NOT_READY, null);
    }

    @Override
    public void YuMeSDK_DeInit() {
        mApp = null;
        mAdPrefetched = false;
    }

    @Override
    public boolean YuMeSDK_IsAdAvailable() throws YuMeException {
        if (mApp == null) {
            throw new YuMeException("SDK not initialized");
        }
        return mAdPrefetched;
    }

    @Override
    public void YuMeSDK_ShowAd(FrameLayout layout) throws YuMeException {
        if (!YuMeSDK_IsAdAvailable()) {
            throw new YuMeException("No Prefetched Ad Present");
        }
        mAdPrefetched = !NoFill.is("yume");
        event(YuMeAdEvent.AD_PLAYING, null);
        event(YuMeAdEvent.AD_COMPLETED, YuMeAdStatus.PLAYBACK_SUCCESS);
    }

    @Override
    public void YuMeSDK_BackKeyPressed() {
    }

    @Override
    public void YuMeSDK_StopAd() {
        event(YuMeAdEvent.AD_STOPPED, null);
    }

    @Override
    public String YuMeSDK_GetVersion() {
        return "stand-in";
    }

    private void event(final YuMeAdEvent event, final YuMeAdStatus status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mApp != null) {
                    mApp.YuMeApp_EventListener(mBlockType, event, status);
                }
            }
        });
    }
}
