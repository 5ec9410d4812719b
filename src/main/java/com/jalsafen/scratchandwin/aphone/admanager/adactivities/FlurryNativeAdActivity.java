/*
 * Starts a spinner and a timeout, then creates a FlurryNativeAdView with this activity as its
 * listener. adFetched cancels the timeout, reveals the ad layout, loads five named assets into
 * their views and makes the layout the tracking view. adClosed tears the ad down and reports,
 * while adError and the timeout report failure. Every path ends in BaseAdActivity's one-shot
 * finishAdActivity, so a late timeout or a second close has no effect.
 */
package com.jalsafen.scratchandwin.aphone.admanager.adactivities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeAsset;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.admanager.AdConstants;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityFlurrryNativeAdViewBinding;
import com.jalsafen.scratchandwin.aphone.homescreen.home.FlurryNativeAdView;

/**
 * Shows a Flurry native ad full screen for the waterfall entry "flurry". The ad counts as filled
 * when it was fetched and the user closes it; a fetch error, or no answer within the entry's
 * timeout (seconds), is a failure.
 */
public class FlurryNativeAdActivity extends BaseAdActivity implements FlurryNativeAdView.IFlurryAdInterface {
    private static final String NETWORK = "flurry";
    private static final String FAILED_HOST = "ads.flurry.com";
    private static final int DEFAULT_TIME_OUT_SECONDS = 30;

    private ActivityFlurrryNativeAdViewBinding mBinding;
    private FlurryAdNative mFlurryAdNative;
    private final Handler mHandler = new Handler();
    /**
     * Posted in onCreate and removed on fetch, error and destroy; if it fires after a close
     * anyway, finishAdActivity ignores it.
     */
    private final Runnable mTimeOut = new Runnable() {
        @Override
        public void run() {
            finishAdActivity(false, null, FAILED_HOST);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_flurrry_native_ad_view);
        mBinding.flurryAdProgress.setVisibility(View.VISIBLE);
        mBinding.rlFlurryAd.setVisibility(View.GONE);
        mBinding.ivFlurryAdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adClosed();
            }
        });
        // Seconds are turned into milliseconds as a long, so 30 becomes 30000 ms.
        mHandler.postDelayed(mTimeOut, getTimeOutSeconds() * 1000L);
        new FlurryNativeAdView(this, this);
    }

    private int getTimeOutSeconds() {
        Bundle adInfo = getIntent().getBundleExtra(AdConstants.AD_INFO_BUNDLE);
        try {
            // Any failure here, whether a missing bundle, a missing value or a non-number, falls
            // back to 30 seconds.
            return Integer.parseInt(adInfo.getString(AdConstants.AD_INFO_BUNDLE));
        } catch (Exception e) {
            return DEFAULT_TIME_OUT_SECONDS;
        }
    }

    @Override
    public void onBackPressed() {
        // Before an ad is fetched the back key does nothing, so the user waits for a fetch, an
        // error or the timeout.
        if (mFlurryAdNative != null) {
            adClosed();
        }
    }

    @Override
    public void adFetched(FlurryAdNative flurryAdNative) {
        mHandler.removeCallbacks(mTimeOut);
        mFlurryAdNative = flurryAdNative;
        mBinding.flurryAdProgress.setVisibility(View.GONE);
        mBinding.rlFlurryAd.setVisibility(View.VISIBLE);
        loadAsset("headline", mBinding.tvFlurryAdTitle);
        loadAsset("summary", mBinding.tvFlurryAdDesc);
        loadAsset("source", mBinding.tvFlurryAdProvider);
        loadAsset("secHqImage", mBinding.ivFlurryAdBanner);
        loadAsset("secHqBrandingLogo", mBinding.ivFlurryAdSponsored);
        flurryAdNative.setTrackingView(mBinding.rlFlurryAd);
    }

    private void loadAsset(String name, View view) {
        // A missing asset leaves its view as the layout had it.
        FlurryAdNativeAsset asset = mFlurryAdNative.getAsset(name);
        if (asset != null) {
            asset.loadAssetIntoView(view);
        }
    }

    @Override
    public void adClosed() {
        if (mFlurryAdNative != null) {
            mFlurryAdNative.removeTrackingView();
            mFlurryAdNative.destroy();
        }
        // Closing before any fetch reports failure; after a fetch it reports flurry as filled.
        finishAdActivity(mFlurryAdNative != null, NETWORK, FAILED_HOST);
    }

    @Override
    public void adError() {
        mHandler.removeCallbacks(mTimeOut);
        finishAdActivity(false, null, FAILED_HOST);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mTimeOut);
        super.onDestroy();
    }
}
