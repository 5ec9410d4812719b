/*
 * Loads one Facebook native ad at a time and hands it to the caller. isAdReturned gates init, so a
 * new load starts only after the previous ad has been taken through getNativeAd or its load has
 * failed. mShownAd remembers the last ad handed out, so replacing mNativeAd never destroys an ad
 * that may still be on screen; that ad is destroyed when a later one is handed out, or in
 * destroyFANAd.
 */
package com.jalsafen.scratchandwin.aphone.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAdActivity;
import com.facebook.ads.NativeAd;
import com.jalsafen.perksecurity.PerkSecurity;
import com.jalsafen.scratchandwin.aphone.utils.Utils;

public class FANNativeHelper {

    private final Context mContext;
    private  NativeAd mNativeAd;
    /**
     * Starts true so the first init loads; it is false while a load is pending and not yet taken.
     */
    private boolean isAdReturned = true;
    // The ad last handed out through getNativeAd, which the caller may still be showing.
    private NativeAd mShownAd;


    public FANNativeHelper(Context context) {
        mContext = context;
    }

    public void init() {
        try {
            if(mContext!=null) {
                Intent adintent = new Intent(mContext, InterstitialAdActivity.class);
                // If no activity resolves the InterstitialAdActivity intent, a blocked dialog is
                // shown and nothing loads; this cast needs the context to be an Activity.
                if (!Utils.isCallable(adintent)) {
                    Utils.ShowAdActivityBlockedDialog((Activity) mContext);
                } else {
                    // A repeat init while a load is pending does nothing.
                    if (isAdReturned) {
                        isAdReturned = false;
                        // Frees any earlier ad that is not being shown before replacing it; the
                        // shown ad is freed once the next one is handed out, or at destroy.
                        if (mNativeAd != null && mNativeAd != mShownAd) {
                            mNativeAd.destroy();
                            mNativeAd = null;
                        }
                        mNativeAd = new NativeAd(mContext, "YOUR_FAN_PLACEMENT_ID");
                        mNativeAd.setAdListener(new AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Reopening the gate lets the next init retry after a failed load.
                                isAdReturned = true;
                                PerkSecurity.detectAdBlock(mContext, "graph.facebook.com", new PerkSecurity.AdBlockStatusUpdate() {
                                    @Override
                                    public void onAdBlockStatus(boolean status) {
                                    }
                                });
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                if (mNativeAd != null && mNativeAd == ad) {
                                    mNativeAd.unregisterView();
                                }
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }
                        });
                        mNativeAd.loadAd();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Resets the gate so an exception during setup does not block later loads.
            isAdReturned = true ;
        }
    }

    /**
     * Returns the current ad, which may still be loading, or null if none was created, and reopens
     * the gate for init. Example: after A is taken, init replaces A with B without destroying it,
     * since A is the shown ad; taking B then destroys A.
     */
    public NativeAd getNativeAd() {
        if(mNativeAd == null) {
            return null;
        }
        isAdReturned = true;
        if (mShownAd != null && mShownAd != mNativeAd) {
            mShownAd.destroy();
        }
        mShownAd = mNativeAd;
        return  mNativeAd;
    }

    public void destroyFANAd(){
        // The identity check keeps one object from being destroyed twice when the shown ad is also
        // the current one.
        if (mShownAd != null && mShownAd != mNativeAd) {
            mShownAd.destroy();
        }
        mShownAd = null;
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }
}
