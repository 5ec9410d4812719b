/*
 * Fetches the ad waterfall for a placement and stores it in AdConstants.allWaterfallData as an
 * index-ordered map. It then reports to its listener whether a waterfall is available. Each
 * outcome reports once. No network reports false before any request is made. A request failure
 * also reports false. A success stores the data and then reports true.
 */
package com.jalsafen.scratchandwin.aphone.admanager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.scratchandwin.aphone.admanager.model.Sdks;
import com.jalsafen.scratchandwin.aphone.admanager.model.WaterfallDataModel;
import com.jalsafen.scratchandwin.aphone.api.SnwApiController;
import com.jalsafen.scratchandwin.aphone.utility.AppUtility;
import com.jalsafen.util.PerkLogger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class is responsible for making waterfall call
 */
class WaterFallManager {
    private static final String LOG_TAG = "WaterFallManager";

    private final IWaterfallDataReceived iWaterfallDataReceived;
    private final Context mContext;

    WaterFallManager(Context context, IWaterfallDataReceived listener) {
        mContext = context;
        iWaterfallDataReceived = listener;
    }

    void makeWaterfallCallForPlacement(final String placement) {
        // Skips the request when offline. The listener is called synchronously, before this method
        // returns.
        if (AppUtility.isNetworkNotAvailable(mContext)) {
            PerkLogger.d(LOG_TAG, "Returning as network is unavailable!");
            iWaterfallDataReceived.onWaterfallCallCompletedListener(false);
            return;
        }

        SnwApiController.INSTANCE.getWaterfall(mContext, new OnRequestFinishedListener<WaterfallDataModel>() {
            @Override
            public void onSuccess(@NonNull WaterfallDataModel waterfallDataModel, @Nullable String s) {
                // The data is keyed by the placement named in the response, which may differ from
                // the requested one. showNextAd looks up the requested one.
                String thisPlacement = waterfallDataModel.getWaterfall().getPlacement();
                if (AdConstants.getAllWaterfallData().containsKey(thisPlacement)) {
                    // The old inner map is emptied in place, so any code still holding that map
                    // object sees it empty before the new map replaces it.
                    AdConstants.getAllWaterfallData().get(thisPlacement).clear();
                }

                Map<Integer, Sdks> map = new ConcurrentHashMap<>();
                List<Sdks> sdks = waterfallDataModel.getWaterfall().getSdks();
                // Keys run from 0 to size-1 in list order, matching how showNextAd advances
                // adindex from 0.
                for (int i = 0; i < sdks.size(); i++) {
                    Sdks currentSdk = sdks.get(i);
                    map.put(i, currentSdk);
                }

                // The data is stored before the listener is called, because the listener's
                // showNextAd reads it at once.
                AdConstants.getAllWaterfallData().put(thisPlacement, map);
                iWaterfallDataReceived.onWaterfallCallCompletedListener(true);
            }

            @Override
            public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse<WaterfallDataModel> perkResponse) {
                iWaterfallDataReceived.onWaterfallCallCompletedListener(false);
            }
        }, placement);
    }

    /*
    interface to report whether the waterfall call succeeded when it is completed
  */
    public interface IWaterfallDataReceived {
        /**
         * Receives true only after the waterfall for the response's placement is stored, and false
         * when there is no network or the request fails.
         */
        void onWaterfallCallCompletedListener(Boolean isAvailable);
    }

}
