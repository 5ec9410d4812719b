/*
 * Starts a Flurry native ad fetch as soon as either constructor runs and routes the result to one
 * of two receivers. With the package-private constructor, a Game receives the fetched ad, or null
 * when the fetch fails. Otherwise the IFlurryAdInterface receives adFetched or adError, provided
 * it is non-null when the result arrives. Only errors of the FETCH type are passed on, and every
 * other listener event is only logged.
 */
package com.jalsafen.scratchandwin.aphone.homescreen.home;

import android.content.Context;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game;
import com.jalsafen.util.PerkLogger;

public class FlurryNativeAdView {
    private static final String LOG_TAG = "FlurryAdView";
    private static final String AD_SPACE_NAME = "native_snw";
    private final Context mContext;
    private final Game mGame;
    /**
     * Read only when a fetch result arrives, so a callback set through setCallback is used only if
     * it is set before then.
     */
    private IFlurryAdInterface iFlurryAdInterface;

    FlurryNativeAdView(Context context, Game game) {
        mContext = context;
        mGame = game;
        loadFlurryAd();
    }


    public FlurryNativeAdView(Context context, IFlurryAdInterface iFlurryAdInterface) {
        mContext = context;
        mGame = null;
        this.iFlurryAdInterface = iFlurryAdInterface;
        loadFlurryAd();
    }

    public void setCallback(IFlurryAdInterface iFlurryAdInterface) {
        this.iFlurryAdInterface = iFlurryAdInterface;
    }

    private void loadFlurryAd() {
        // A new native ad object is created per call and not kept in a field; callers receive it
        // only through onFetched.
        FlurryAdNative flurryAdNative = new FlurryAdNative(mContext, AD_SPACE_NAME);
        flurryAdNative.setListener(nativeListener);
        flurryAdNative.fetchAd();
    }

    /**
     * Instance field initialisers run before the constructor body, so this listener is already set
     * when the constructors call loadFlurryAd.
     */
    private final FlurryAdNativeListener nativeListener = new FlurryAdNativeListener() {

        @Override
        public void onFetched(FlurryAdNative flurryAdNative) {

            PerkLogger.d(LOG_TAG, "onFetched ");
            // When a Game was given it always takes the ad, and the interface is not consulted.
            if (mGame != null)
                mGame.setFlurryAdNative(flurryAdNative);
            else if (iFlurryAdInterface != null)
                iFlurryAdInterface.adFetched(flurryAdNative);
        }

        @Override
        public void onError(FlurryAdNative flurryAdNative, FlurryAdErrorType flurryAdErrorType, int i) {

            // Errors of any other type fall through without notifying the Game or the interface.
            if (flurryAdErrorType.equals(FlurryAdErrorType.FETCH)) {
                PerkLogger.d(LOG_TAG, "onFetchFailed " + i);
                if (mGame != null)
                    mGame.setFlurryAdNative(null);
                else if (iFlurryAdInterface != null)
                    iFlurryAdInterface.adError();
            }

        }

        @Override
        public void onCloseFullscreen(FlurryAdNative flurryAdNative) {
            PerkLogger.d(LOG_TAG, "onCloseFullscreen ");
        }

        @Override
        public void onShowFullscreen(FlurryAdNative flurryAdNative) {
            PerkLogger.d(LOG_TAG, "onShowFullscreen ");
        }

        @Override
        public void onExpanded(FlurryAdNative flurryAdNative) {
            PerkLogger.d(LOG_TAG, "onExpanded ");

        }

        @Override
        public void onAppExit(FlurryAdNative flurryAdNative) {
            PerkLogger.d(LOG_TAG, "onAppExit ");

        }

        @Override
        public void onCollapsed(FlurryAdNative flurryAdNative) {
            PerkLogger.d(LOG_TAG, "onCollapsed ");

        }

        @Override
        public void onImpressionLogged(FlurryAdNative flurryAdNative) {
            PerkLogger.d(LOG_TAG, "onImpressionLogged ");

        }

        @Override
        public void onClicked(FlurryAdNative flurryAdNative) {
            PerkLogger.d(LOG_TAG, "onClicked ");

        }
    };


    /**
     * Implemented by receivers of the fetch result.
     */
    public interface IFlurryAdInterface {
        void adFetched(FlurryAdNative flurryAdNative);
        void adClosed();
        void adError();
    }
}
