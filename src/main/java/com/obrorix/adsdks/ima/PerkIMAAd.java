/*
 * Plays one IMA video ad inside a caller's RelativeLayout and reports the outcome through an
 * AdSDKCallback. startAd builds a transparent container, an IMAVideoView and a VideoAdPlayer
 * adapter that IMA drives, and relays the view's state changes back to the callbacks IMA
 * registered on that adapter. When the AdsLoader delivers an AdsManager, playLoadedAd attaches the
 * views on LOADED and starts playback; completion, skip and errors all lead to finishAd, which
 * removes the container, applies the minimum-duration rule and reports once. Every field is static
 * and shared by all calls, so a new startAd replaces the previous ad's references.
 */
package com.obrorix.adsdks.ima;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.obrorix.CBSManager;
import com.obrorix.adsdks.AdSDKCallback;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.ArrayList;
import java.util.List;

public class PerkIMAAd {

    private static final String TAG = PerkIMAAd.class.getName();
    private static ImaSdkFactory mSdkFactory;
    private static IMAVideoView mVideoPlayer;
    private static AdsLoader mAdsLoader;
    private static AdDisplayContainer mAdDisplayContainer;
    private static AdsManager mAdsManager;

    /**
     * Wall-clock milliseconds taken right after AdsManager.start() runs; checkForAdMinDuration
     * measures the watched time from here.
     */
    private static long m_nStartTime;
    private static boolean m_bAdSuccess;
    /**
     * Minimum watched seconds for a success to count; zero or a negative value turns the rule off.
     */
    private static int m_ad_duration_min;
    static RelativeLayout m_parentView;
    static AdSDKCallback m_callback;
    static RelativeLayout adContainer;

    /**
     * Set to true by loadAd and playAd and reset only at the end of finishAd; it gates both the
     * relays to IMA and the lifecycle forwarding in onResume and onPause.
     */
    private static boolean mIsAdDisplayed; // Used to indicate if an ad is currently displaying.
    /**
     * Holds the callbacks IMA registers through addCallback; being static final, it is shared
     * across every startAd call.
     */
    private static final List<VideoAdPlayer.VideoAdPlayerCallback> mAdCallbacks = new ArrayList<>(1);
    private static VideoAdPlayer mVideoAdPlayer;

    /**
     * Returns at once after the request is sent; the result arrives later through
     * callback.onAdFinished. parentView must be non-null because its context is read straight
     * away.
     */
    public static void startAd(RelativeLayout parentView, String adUrl, String mediaId, int ad_duration_min, AdSDKCallback callback){
        m_ad_duration_min = ad_duration_min;
        m_parentView = parentView;
        m_callback = callback;
        CBSManager.cbsLog(TAG, "Init");
        adContainer = new RelativeLayout(m_parentView.getContext());
        adContainer.setBackgroundColor(Color.TRANSPARENT);

        mVideoPlayer = new IMAVideoView(adContainer.getContext());

        // Adapter through which IMA controls the IMAVideoView: IMA calls loadAd with the media
        // URL, then playAd, and polls getAdProgress.
        mVideoAdPlayer = new VideoAdPlayer() {
            @Override
            public void playAd() {
                mIsAdDisplayed = true;
                mVideoPlayer.play();
            }

            @Override
            public void loadAd(String s) {
                // Only set the video path here; playback begins in playAd().
                mIsAdDisplayed = true;
                mVideoPlayer.setVideoPath(s);
            }

            @Override
            public void stopAd() {
                mVideoPlayer.stopPlayback();
            }

            @Override
            public void pauseAd() {
                mVideoPlayer.pause();
            }

            @Override
            public void resumeAd() {
                // Resuming reuses playAd, which also sets the displayed flag again before playing.
                playAd();
            }

            @Override
            public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
                mAdCallbacks.add(videoAdPlayerCallback);
            }

            @Override
            public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
                mAdCallbacks.remove(videoAdPlayerCallback);
            }

            @Override
            public VideoProgressUpdate getAdProgress() {
                // Reports not-ready until the ad is marked displayed and the view knows a positive
                // duration, for example while the duration is still 0 before the media is
                // prepared; otherwise it passes position and duration in the units the view
                // reports.
                if (!mIsAdDisplayed || mVideoPlayer.getDuration() <= 0) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }
                return new VideoProgressUpdate(mVideoPlayer.getCurrentPosition(),
                        mVideoPlayer.getDuration());
            }
        };

        /**
         * Set up a callback for the {@link IMAVideoView}, which calls methods on all
         * registered {@link com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback}.
         */
        mVideoPlayer.addPlayerCallback(new IMAVideoPlayer.PlayerCallback() {
            @Override
            public void onPlay() {
                // Each relay fires only while the displayed flag is set, so view events after
                // finishAd are not passed on to IMA.
                if (mIsAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                        callback.onPlay();
                    }
                }
            }

            @Override
            public void onPause() {
                if (mIsAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                        callback.onPause();
                    }
                }
            }

            @Override
            public void onResume() {
                if (mIsAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                        callback.onResume();
                    }
                }
            }

            @Override
            public void onError() {
                if (mIsAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                        callback.onError();
                    }
                }
            }

            @Override
            public void onCompleted() {
                if (mIsAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                        // The view's completion maps to IMA's onEnded, which IMA needs to move on
                        // to ALL_ADS_COMPLETED.
                        callback.onEnded();
                    }
                }
            }
        });

        // Create an AdsLoader.
        mSdkFactory = ImaSdkFactory.getInstance();
        mAdsLoader = mSdkFactory.createAdsLoader(m_parentView.getContext());
        // Loader-level errors, such as a failed ad request, end the ad as a failure before any
        // manager exists.
        mAdsLoader.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
            @Override
            public void onAdError(AdErrorEvent adErrorEvent) {
                CBSManager.cbsLog(TAG,"error "+adErrorEvent.getError().getMessage());
                finishAd(false);
            }
        });

        mAdsLoader.addAdsLoadedListener(new AdsLoader.AdsLoadedListener() {
            @Override
            public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
                CBSManager.cbsLog(TAG, "AdLoaded");
                {
                    // Ad Request successful, start ad playback.
                    playLoadedAd(adsManagerLoadedEvent);
                }
            }
        });

        // Binds the adapter and the container so IMA renders through this player and places its UI
        // in adContainer.
        mAdDisplayContainer = mSdkFactory.createAdDisplayContainer();
        mAdDisplayContainer.setPlayer(mVideoAdPlayer);
        mAdDisplayContainer.setAdContainer(adContainer);

        // Create the ads request.
        AdsRequest request = mSdkFactory.createAdsRequest();
        request.setAdTagUrl(adUrl);
        request.setAdDisplayContainer(mAdDisplayContainer);

        // Request the ad.
        mAdsLoader.requestAds(request);
    }

    /**
     * Runs once per ad outcome: removes the container, applies the minimum-duration rule, clears
     * the callback and then reports to the caller, so a later error or completion cannot report a
     * second time.
     */
    private static void finishAd(boolean isSuccess){
        // Both are checked because finishAd can run again after an earlier call has already nulled
        // adContainer.
        if(m_parentView != null && adContainer != null){
            m_parentView.removeView(adContainer);
        }
        adContainer = null;
        // The outcome is stored before checkForAdMinDuration, which may turn a success into a
        // failure.
        m_bAdSuccess = isSuccess;

        checkForAdMinDuration();

        AdSDKCallback callback = m_callback;
        m_callback = null;
        if(callback != null){
            callback.onAdFinished(m_bAdSuccess, "ima");
        }

        // Cleared last, after the report, which stops further relays and lifecycle calls into the
        // manager.
        mIsAdDisplayed = false;
    }

    private static void playLoadedAd(AdsManagerLoadedEvent adsManagerLoadedEvent) {

        // Kept in a static field so the listeners, onResume and onPause can reach the manager.
        mAdsManager = adsManagerLoadedEvent.getAdsManager();

        // Attach event and error event listeners.
        mAdsManager.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
            @Override
            public void onAdError(AdErrorEvent adErrorEvent) {
                CBSManager.cbsLog(TAG, "onAdError " + adErrorEvent.getError().getMessage());
                // The manager may already be destroyed and nulled by an earlier event, so it is
                // checked before destroy.
                if (mAdsManager != null) {
                    mAdsManager.destroy();
                    mAdsManager = null;
                }
                finishAd(false);
            }
        });
        mAdsManager.addAdEventListener(new AdEvent.AdEventListener() {
            @Override
            public void onAdEvent(AdEvent event) {
                CBSManager.cbsLog(TAG, "Event "+event.getType());
                switch (event.getType()) {
                    // The container only enters the parent now, so a request that fails earlier
                    // never adds a view.
                    case LOADED:
                        // Show the ad container and player, then start playback on the UI thread.

                        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        m_parentView.addView(adContainer, rl);

                        RelativeLayout.LayoutParams vl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        vl.addRule(RelativeLayout.CENTER_IN_PARENT);
                        adContainer.addView(mVideoPlayer, vl);

                        // start() is posted to the UI thread of CBSManager.m_cbsActivity, and the
                        // start time is taken right after it, so the minimum-duration clock begins
                        // at playback start.
                        CBSManager.m_cbsActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdsManager.start();
                                m_nStartTime = System.currentTimeMillis();
                                CBSManager.cbsLog(TAG, "StartTime");
                            }
                        });
                        break;
                    case ALL_ADS_COMPLETED:
                        if (mAdsManager != null) {
                            mAdsManager.destroy();
                            mAdsManager = null;
                        }
                        finishAd(true);
                        break;
                    // A skip counts as a success, but checkForAdMinDuration can still make it a
                    // failure when it happens too early.
                    case SKIPPED:
                        if (mAdsManager != null) {
                            mAdsManager.destroy();
                            mAdsManager = null;
                        }
                        finishAd(true);
                        break;
                    default:
                        break;
                }
            }
        });
        // init() makes the manager load the ad, which later fires the LOADED event handled above.
        mAdsManager.init();
    }

    /**
     * Only a success with a positive minimum is checked. The elapsed milliseconds are divided with
     * integer division, so with a minimum of 30 and 29900 ms since start, seconds is 29, which is
     * under 30, and the success becomes a failure.
     */
    private static void checkForAdMinDuration() {
        CBSManager.cbsLog(TAG, "m_ad_duration_min->"+m_ad_duration_min);
        if(m_ad_duration_min > 0 && m_bAdSuccess) {
            int seconds = (int) ((System.currentTimeMillis() - m_nStartTime) / 1000);
            CBSManager.cbsLog(TAG, "seconds->" + seconds);
            if (seconds < m_ad_duration_min) {
                m_bAdSuccess = false;
            }
        }
    }

    public static void onResume() {
        CBSManager.cbsLog(TAG, "onResume");
        // Any exception from the manager is caught and ignored, so a lifecycle call never escapes
        // to the caller.
        try {
            if(mIsAdDisplayed && mAdsManager != null) {
                // Resume the ad if it was previously paused.
                mAdsManager.resume();
            }
        }catch(Exception e){

        }
    }
    /**
     * Mirrors onResume: the manager is paused only while an ad is displayed and a manager exists.
     */
    public static void onPause() {
        CBSManager.cbsLog(TAG, "onPause");
        try {
            if(mIsAdDisplayed && mAdsManager != null) {
                // Pause the ad.
                mAdsManager.pause();
            }
        }catch(Exception e){

        }
    }
}
