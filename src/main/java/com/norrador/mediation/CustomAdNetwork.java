package com.norrador.mediation;

import android.content.Context;
import android.support.annotation.NonNull;

import com.norrador.ads.ErrorCode;
import com.norrador.ads.NativeAd2;
import com.norrador.network.AdResponse;

/**
 * CustomAdNetwork class to hold the associated code for loading mediation Ads from
 * Third party ad networks
 *
 */
public abstract class CustomAdNetwork {
    /**
     * Loads an Ad from a third party ad network
     */
    protected abstract void loadNativeAd(@NonNull final Context context,
            @NonNull final CustomEventListener customEventListener, @NonNull final AdResponse adResponse);

    /**
     * Interface definition for a callback to be invoked when a custom ad network Native Ad has
     * been successfully loaded or failed to load.
     *
     */
    public interface CustomEventListener {
        /**
         * Called when an ad has been successfully loaded.
         *
         * @param nativeAd NativeAd2 instance of the ad loaded
         */
        void onNativeAdLoaded(NativeAd2 nativeAd);

        /**
         * Called when an ad fails to load.
         *
         * @param errorCode ErrorCode of the error
         */
        void onNativeAdFailed(ErrorCode errorCode);
    }

    /**
     * Interface definition for a callback to be invoked when images has been successfully cached
     * or failed to cache
     *
     */
    public interface ImageListener {
        /**
         * Called when an images has been successfully cached
         */
        void onImagesCached();

        /**
         * Called when images fail to cache
         */
        void onImagesFailedToCache(ErrorCode errorCode);
    }
}
