/*
 * Shows one interstitial ad from the com.garrotor.advert SDK on an empty spinner screen, then
 * finishes with a success or failure result. onCreate builds the ad and its listener from the unit
 * id in the intent. The first onResume sends the request and arms a 30-second watchdog on
 * mHandler1, which every listener callback cancels. onAdReady displays the ad and arms a second,
 * 15-second watchdog on mHandler, while the failure, no-fill and close callbacks call
 * finishAdActivity directly. If either watchdog fires, forceCloseAd tears the ad down and reports
 * success only when onAdReady had already run.
 */
package com.jalsafen.scratchandwin.aphone.admanager.adactivities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.utility.AppActivityUtil;
import com.jalsafen.util.PerkLogger;
import com.garrotor.advert.AdError;
import com.garrotor.advert.AdRequest;
import com.garrotor.advert.Category;
import com.garrotor.advert.InterstitialAd;
import com.garrotor.advert.InterstitialAdListener;

/**
 * Activity Class to display Verve SDK Interstitial Ads
 */
public class VerveAdActivity extends BaseAdActivity {
    private static final String TAG = "VerveAdActivity";
    private static final long DELAY_TIME_30000 = 30000;
    private static final long DELAY_TIME_15000 = 15000;
    private static final long DELAY_TIME_800 = 800;
    private static final int MSG_HANDLER = 3;
    private static final int NON_CALLBACK_MSG_HANDLER = 4;
    /**
     * mHandler1 carries the request timeout (NON_CALLBACK_MSG_HANDLER, 30 s) and mHandler carries
     * the display timeout (MSG_HANDLER, 15 s). Each is set to null once its message is removed, so
     * null means no timeout is pending.
     */
    private Handler mHandler1, mHandler;
    private InterstitialAd mInterstitialAd;
    /**
     * shouldRequestAd lets onResume request only once per instance. wasAdShown records that
     * onAdReady ran, and forceCloseAd uses it to choose the result it reports.
     */
    private boolean shouldRequestAd, wasAdShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PerkLogger.d(TAG, "onCreate");
        setContentView(R.layout.activity_empty_spinner);
        shouldRequestAd = true;

        // The launching intent must carry a bundle extra under "ad_time_out" that holds the
        // "ad_unit_id" string.
        String verveKeyword = getIntent().getBundleExtra("ad_time_out").getString("ad_unit_id");

        // The ad object and listener are created here, before the first onResume, so that
        // requestAd can use mInterstitialAd.
        setInterstitialListenerAndDisplayAd(verveKeyword);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PerkLogger.d(TAG, "onResume");
        //Request the ad only on the first resume
        if (shouldRequestAd) {
            shouldRequestAd = false;
            requestAd();
        }
    }

    private void setInterstitialListenerAndDisplayAd(String verveKeyword) {
        wasAdShown = false;
        PerkLogger.d(TAG, "setInterstitialListenerAndDisplayAd");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setInterstitialAdListener(new InterstitialAdListener() {
            public void onAdFailed(AdError adError) {
                //notify Error and end current activity
                PerkLogger.d(TAG, "onAdFailed");
                PerkLogger.d(TAG, adError.getError().name());
                // Cancels the 30 s watchdog so that forceCloseAd cannot run after this failure
                // result has been reported.
                removeNonCallbackReceviedMsg();
                finishAdActivity(false, null, "adcel.vrvm.com");
            }

            public void onAdClosed() {
                //end current activity
                PerkLogger.d(TAG, "onAdClosed");
                // Both watchdogs are cancelled before success is reported, so an ad closed by the
                // user never also triggers forceCloseAd.
                removeNonCallbackReceviedMsg();
                //Remove Handler callbacks
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_HANDLER);
                    mHandler = null;
                }
                finishAdActivity(true, "verve", null);
            }

            public void onAdReady() {
                //display the loaded ad and force close it after a timeout
                wasAdShown = true;
                removeNonCallbackReceviedMsg();
                PerkLogger.d(TAG, "onAdReady");
                mInterstitialAd.display();
                mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg.what == MSG_HANDLER)
                            forceCloseAd();
                        return false;
                    }
                });
                // Example: if the ad is still open 15000 ms after onAdReady, forceCloseAd ends it
                // and reports success, because wasAdShown is true.
                mHandler.sendEmptyMessageDelayed(MSG_HANDLER, DELAY_TIME_15000);
            }

            public void onNoAdReturned() {
                PerkLogger.d(TAG, "onNoAdReturned");
                removeNonCallbackReceviedMsg();
                finishAdActivity(false, null, "adcel.vrvm.com");
                //notify failure and end current activity
            }
        });
        // The keyword passed to the SDK is the unit id read in onCreate.
        mInterstitialAd.setAdKeyword(verveKeyword);
    }

    /**
     * Cancels the pending request timeout and clears mHandler1, so a repeated call does nothing.
     */
    private void removeNonCallbackReceviedMsg() {
        if (mHandler1 != null) {
            mHandler1.removeMessages(NON_CALLBACK_MSG_HANDLER);
            mHandler1 = null;
        }
    }

    private void requestAd() {
        AdRequest adRequest = new AdRequest();
        adRequest.setCategory(Category.ARTS_AND_ENTERTAINMENT);
        mInterstitialAd.requestAd(adRequest);
        // Armed after the request is sent. If no listener callback arrives within 30000 ms,
        // forceCloseAd runs with wasAdShown still false and reports failure.
        mHandler1 = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == NON_CALLBACK_MSG_HANDLER)
                    forceCloseAd();
                return false;
            }
        });
        mHandler1.sendEmptyMessageDelayed(NON_CALLBACK_MSG_HANDLER, DELAY_TIME_30000);
    }

    /*Force close ad and the activity*/
    private void forceCloseAd() {
        mInterstitialAd.cleanUp();
        // Finishes whatever other activity is currently on top, so that control returns here
        // before the result is reported.
        Activity activity = AppActivityUtil.INSTANCE.getCurrentActivity();
        if (activity != null && !(activity instanceof VerveAdActivity)) {
            activity.finish();
        }

        if (mHandler != null) {
            mHandler.removeMessages(MSG_HANDLER);
            mHandler = null;
        }
        removeNonCallbackReceviedMsg();

        // The result is delivered 800 ms later through a Handler on the calling thread's looper.
        // This is the main thread, since both watchdogs are bound to the main looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (wasAdShown) {
                    finishAdActivity(true, "verve", null);
                } else {
                    finishAdActivity(false, null, "adcel.vrvm.com");
                }
            }
        }, DELAY_TIME_800);
    }
}
