/*
 * Preloads one IMA video ad in the background and later plays it inside a caller's layout,
 * reporting the result through an AdSDKCallback. All state is static, so only one ad is tracked at
 * a time. requestAd builds a new video view, the VideoAdPlayer bridge, a loader and a request. The
 * loaded AdsManager's LOADED event marks the ad as available. showAd attaches the container and
 * starts the manager on the UI thread. Completion, skip or error go through finishAd, which
 * notifies the callback once and preloads the next ad, while an hourly timer replaces a cached ad
 * that was never shown.
 */
package com.obrorix.adsdks.ima;

import android.graphics.Color;
import android.os.CountDownTimer;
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

public class PerkIMAPreAd {
    private static final String TAG = "com.obrorix.adsdks.ima.PerkIMAPreAd";
    private static ImaSdkFactory mSdkFactory;

    private static VideoAdPlayer mVideoAdPlayer;
    private static AdDisplayContainer mAdDisplayContainer;
    /**
     * Set by the bridge's loadAd and playAd. It gates forwarding of view events to the SDK and the
     * pause/resume hooks, and finishAd clears it after a shown ad ends.
     */
    private static boolean mIsAdDisplayed;
    /**
     * Holds the SDK callbacks registered through addCallback. The list outlives each request, and
     * entries leave it only when the SDK calls removeCallback.
     */
    private static final List<VideoAdPlayer.VideoAdPlayerCallback> mAdCallbacks = new ArrayList<>(1);
    private static AdsLoader mAdsLoader;
    /**
     * Stops requestAd from starting a second load while one is pending or an ad is on screen.
     * LOADED, completion, skip, errors and finishAd clear it.
     */
    static boolean m_bIsInProccess = false;
    private static IMAVideoView mVideoPlayer;
    /**
     * Becomes true only on the manager's LOADED event. showAd, errors and the timer reset it.
     */
    static boolean m_bIsAdAvaiable = false;
    static String m_strIdentifier;
    static String m_strUrl;
    /**
     * True while preloading and false from showAd on. finishAd does nothing while it is true, so a
     * preload failure only clears the busy flag and never reaches a callback.
     */
    static boolean m_bIsFromInit;
    private static AdsManager mAdsManager;
    static AdSDKCallback m_callback;
    /**
     * Minimum seconds the ad must run for a success to stand. Zero or less disables the check.
     */
    private static int m_ad_duration_min = 0;
    private static boolean m_bAdSuccess;
    static CountDownTimer m_countDownTimer;
    static RelativeLayout adContainer;
    /**
     * Recorded just before the manager starts, so the duration check measures from real playback
     * start.
     */
    private static long m_nStartTime;
    static RelativeLayout m_parentView;

    public static void requestAd(String strIdentifier, String strUrl) {

        // Work is skipped only when the same identifier is cached and its ad is ready. A new
        // identifier, no identifier yet, or no ready ad all trigger a fresh load.
        if (m_strIdentifier == null || m_strIdentifier.isEmpty() || !m_strIdentifier.equals(
                strIdentifier) || !m_bIsAdAvaiable) {

            // A load already in flight is not restarted, even for a different identifier, and the
            // new identifier and URL are not stored.
            if (m_bIsInProccess) {
                return;
            }

            m_bIsInProccess = true;
            m_bIsFromInit = true;
            m_strIdentifier = strIdentifier;
            m_strUrl = strUrl;
            m_bIsAdAvaiable = false;
            // Each request gets a new container and video view built on the application context.
            // showAd later attaches that container to the caller's layout.
            adContainer = new RelativeLayout(CBSManager.getCBSApplicationContext());
            adContainer.setBackgroundColor(Color.TRANSPARENT);
            mVideoPlayer = new IMAVideoView(adContainer.getContext());

            // Bridge between the IMA SDK and the video view.
            mVideoAdPlayer = new VideoAdPlayer() {
                @Override
                public void playAd() {
                    CBSManager.cbsLog(TAG, "VideoAdPlayer playAd");
                    mIsAdDisplayed = true;
                    mVideoPlayer.play();
                }

                @Override
                public void loadAd(String url) {
                    CBSManager.cbsLog(TAG, "VideoAdPlayer loadAd");
                    mIsAdDisplayed = true;
                    mVideoPlayer.setVideoPath(url);
                }

                @Override
                public void stopAd() {
                    CBSManager.cbsLog(TAG, "VideoAdPlayer stopAd");
                    mVideoPlayer.stopPlayback();
                }

                @Override
                public void pauseAd() {
                    CBSManager.cbsLog(TAG, "VideoAdPlayer pauseAd");
                    mVideoPlayer.pause();
                }

                @Override
                public void resumeAd() {
                    CBSManager.cbsLog(TAG, "VideoAdPlayer resumeAd");
                    // Resuming reuses playAd, which also sets the displayed flag again before
                    // playing.
                    playAd();
                }

                @Override
                public void addCallback(VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback) {
                    CBSManager.cbsLog(TAG, "VideoAdPlayer addCallback");
                    mAdCallbacks.add(videoAdPlayerCallback);
                }

                @Override
                public void removeCallback(VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback) {
                    CBSManager.cbsLog(TAG, "VideoAdPlayer removeCallback");
                    mAdCallbacks.remove(videoAdPlayerCallback);
                }

                @Override
                public VideoProgressUpdate getAdProgress() {
                    CBSManager.cbsLog(TAG, "VideoAdPlayer getAdProgress");
                    // Progress reports not-ready until loadAd or playAd has run and the view knows
                    // a positive duration. Otherwise it passes the view's current position and
                    // duration.
                    if (!mIsAdDisplayed || mVideoPlayer.getDuration() <= 0) {
                        return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                    }
                    return new VideoProgressUpdate(mVideoPlayer.getCurrentPosition(),
                            mVideoPlayer.getDuration());

                }
            };

            // Forwards the view's own playback events to every SDK callback, but only while an ad
            // is displayed. Error and completion also clear the busy flag whatever the displayed
            // state.
            mVideoPlayer.addPlayerCallback(new IMAVideoPlayer.PlayerCallback() {
                @Override
                public void onPlay() {
                    CBSManager.cbsLog(TAG, "addPlayerCallback onPlay");
                    if (mIsAdDisplayed) {
                        for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                            callback.onPlay();
                        }
                    }
                }

                @Override
                public void onPause() {
                    CBSManager.cbsLog(TAG, "addPlayerCallback onPause");
                    if (mIsAdDisplayed) {
                        for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                            callback.onPause();
                        }
                    }
                }

                @Override
                public void onResume() {
                    CBSManager.cbsLog(TAG, "addPlayerCallback onResume");
                    if (mIsAdDisplayed) {
                        for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                            callback.onResume();
                        }
                    }
                }

                @Override
                public void onError() {
                    CBSManager.cbsLog(TAG, "addPlayerCallback onError");
                    m_bIsInProccess = false;
                    if (mIsAdDisplayed) {
                        for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                            callback.onError();
                        }
                    }
                }

                @Override
                public void onCompleted() {
                    CBSManager.cbsLog(TAG, "addPlayerCallback onCompleted");
                    m_bIsInProccess = false;
                    if (mIsAdDisplayed) {
                        for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                            callback.onEnded();
                        }
                    }
                }
            });
            mSdkFactory = ImaSdkFactory.getInstance();
            // A new loader is created per request, so listeners from earlier requests stay on
            // their own loaders.
            mAdsLoader = mSdkFactory.createAdsLoader(CBSManager.getCBSApplicationContext());

            // Add listeners for when ads are loaded and for errors.
            mAdsLoader.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
                @Override
                public void onAdError(AdErrorEvent adErrorEvent) {
                    // A failed request ends here. On the preload path finishAd ignores it, so only
                    // the busy flag changes.
                    m_bIsInProccess = false;
                    CBSManager.cbsLog(TAG, "error " + adErrorEvent.getError().getMessage());
                    finishAd(false);
                }
            });

            mAdsLoader.addAdsLoadedListener(new AdsLoader.AdsLoadedListener() {
                @Override
                public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
                    CBSManager.cbsLog(TAG, "AdLoaded");
                    playLoadedAd(adsManagerLoadedEvent);
                }
            });

            // Create the container for the ad's UI.
            mAdDisplayContainer = mSdkFactory.createAdDisplayContainer();
            mAdDisplayContainer.setPlayer(mVideoAdPlayer);
            mAdDisplayContainer.setAdContainer(adContainer);

            // Create the ads request.
            AdsRequest request = mSdkFactory.createAdsRequest();
            // The ad tag comes from strIdentifier. strUrl is only stored so later re-requests can
            // pass it back.
            request.setAdTagUrl(strIdentifier);
            request.setAdDisplayContainer(mAdDisplayContainer);

            // Request the ad. After the ad is loaded, onAdsManagerLoaded() will be called.
            mAdsLoader.requestAds(request);
            // The one-hour timer reloads the ad, replacing one that is cached.
            startTimer();
        }
    }

    /**
     * Ends a shown ad. It detaches the container, applies the minimum-duration rule, reports once,
     * and immediately preloads a replacement.
     */
    private static void finishAd(boolean bIsSuccess) {
        m_bIsInProccess = false;
        if (!m_bIsFromInit) {
            if (m_parentView != null && adContainer != null) {
                m_parentView.removeView(adContainer);
            }
            adContainer = null;
            m_bAdSuccess = bIsSuccess;
            checkForAdMinDuration();
            // The callback field is cleared before the call, so a re-entrant finishAd cannot
            // report the same ad twice.
            AdSDKCallback callback = m_callback;
            m_callback = null;
            m_bIsAdAvaiable = false;
            if (callback != null) {
                callback.onAdFinished(m_bAdSuccess, "ima");
            }
            // requestAd sets the preload flag again, so further finishAd calls do nothing until
            // the next showAd.
            requestAd(m_strIdentifier, m_strUrl);
            // Cleared after the new request is built. The new player's bridge starts out not
            // displayed.
            mIsAdDisplayed = false;
        }
    }

    public static void showAd(RelativeLayout parentView, String strIdentifier,
            String strUrl, int nAdDurationMin, AdSDKCallback callback) {

        m_ad_duration_min = nAdDurationMin;
        m_bIsFromInit = false;
        m_bAdSuccess = false;
        m_strIdentifier = strIdentifier;
        m_strUrl = strUrl;
        m_parentView = parentView;
        m_callback = callback;
        CBSManager.cbsLog(TAG, "Init");
        // With no ready ad, the else branch reports failure at once through finishAd, which also
        // starts a new load.
        if (m_bIsAdAvaiable) {
            m_bIsAdAvaiable = false;
            // Marking busy keeps isAdAvailable and requestAd from starting a load while this ad
            // plays.
            m_bIsInProccess = true;
            RelativeLayout.LayoutParams paramLayout =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
            m_parentView.addView(adContainer, paramLayout);

            RelativeLayout.LayoutParams paramVideoView =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
            paramVideoView.addRule(RelativeLayout.CENTER_IN_PARENT);
            adContainer.addView(mVideoPlayer, paramVideoView);

            // The manager is started on the activity's UI thread. It relies on mAdsManager being
            // set, which holds whenever LOADED made the ad available.
            CBSManager.m_cbsActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    m_nStartTime = System.currentTimeMillis();
                    CBSManager.cbsLog(TAG, "StartTime");
                    mAdsManager.start();
                }
            });
        } else {
            finishAd(false);
        }
    }

    private static void playLoadedAd(AdsManagerLoadedEvent adsManagerLoadedEvent) {
        // Listeners are attached before init so the LOADED event and early errors are not missed.
        mAdsManager = adsManagerLoadedEvent.getAdsManager();
        mAdsManager.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
            @Override
            public void onAdError(AdErrorEvent adError) {
                CBSManager.cbsLog(TAG, "onAdError " + adError.getError().getMessage());
                // The check guards against a manager that completion, skip or the timer has
                // already destroyed.
                if (mAdsManager != null) {
                    mAdsManager.destroy();
                    mAdsManager = null;
                    m_bIsAdAvaiable = false;
                }
                finishAd(false);
            }
        });

        mAdsManager.addAdEventListener(new AdEvent.AdEventListener() {
            @Override
            public void onAdEvent(AdEvent adEvent) {
                CBSManager.cbsLog(TAG, "Event " + adEvent.getType());
                switch (adEvent.getType()) {
                    // Reaching LOADED is what makes a preloaded ad showable. Until then
                    // isAdAvailable returns false.
                    case LOADED:
                        m_bIsInProccess = false;
                        m_bIsAdAvaiable = true;
                        break;
                    // Completion and skip both count as success. The manager is destroyed first so
                    // the re-request in finishAd does not reuse it.
                    case ALL_ADS_COMPLETED:
                        m_bIsInProccess = false;
                        if (mAdsManager != null) {
                            mAdsManager.destroy();
                            mAdsManager = null;
                        }
                        finishAd(true);
                        break;
                    case SKIPPED:
                        m_bIsInProccess = false;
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
        mAdsManager.init();
    }

    private static void startTimer() {
        // Cancelling first keeps a single hourly timer alive across repeated requests.
        stopTimer();
        // Interval and total are both one hour. Only onFinish does any work, one hour after the
        // request.
        m_countDownTimer = new CountDownTimer(1000 * 3600L, 1000 * 3600L) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                // Only a cached, unshown ad's manager is destroyed. During playback the available
                // flag is already false, and requestAd returns early because the busy flag is set.
                if (m_bIsAdAvaiable && mAdsManager != null) {
                    mAdsManager.destroy();
                    mAdsManager = null;
                }
                m_bIsAdAvaiable = false;
                requestAd(m_strIdentifier, m_strUrl);
            }
        }.start();
    }

    private static void stopTimer() {
        try {
            if (m_countDownTimer != null) {
                m_countDownTimer.cancel();
            }
        } catch (Exception e) {
            //DO NOTHING
        }
    }

    /**
     * Calling this has a side effect: when idle with nothing ready it starts a load. It returns
     * the state before that load finishes, so the first call reports false.
     */
    public static boolean isAdAvailable() {
        if (!m_bIsAdAvaiable && !m_bIsInProccess) {
            requestAd(m_strIdentifier, m_strUrl);
        }
        return m_bIsAdAvaiable;
    }

    private static void checkForAdMinDuration() {
        CBSManager.cbsLog(TAG, "m_ad_duration_min->" + m_ad_duration_min);
        if (m_ad_duration_min > 0 && m_bAdSuccess) {
            // Whole seconds are truncated. For example, a 15-second minimum with finishAd 14.9 s
            // after start gives nSec 14, so the success becomes a failure.
            int nSec = (int) ((System.currentTimeMillis() - m_nStartTime) / 1000);
            CBSManager.cbsLog(TAG, "seconds->" + nSec);
            if (nSec < m_ad_duration_min) {
                m_bAdSuccess = false;
            }
        }
    }

    /**
     * Host lifecycle hook. It resumes the manager only while an ad is displayed and swallows any
     * exception the SDK throws.
     */
    public static void onResume() {
        CBSManager.cbsLog(TAG, "onResume");
        try {
            if (mIsAdDisplayed && mAdsManager != null) {
                mAdsManager.resume();
            }
        } catch (Exception e) {
            //DO NOTHING
        }

    }

    /**
     * Host lifecycle hook matching onResume. It pauses only a displayed ad and ignores failures.
     */
    public static void onPause() {
        CBSManager.cbsLog(TAG, "onPause");
        try {
            if (mIsAdDisplayed && mAdsManager != null) {
                mAdsManager.pause();
            }
        } catch (Exception e) {
            //DO NOTHING
        }
    }
}
