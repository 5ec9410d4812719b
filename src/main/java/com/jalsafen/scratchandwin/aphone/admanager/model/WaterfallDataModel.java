/*
 * Response payload for getWaterfallAPI in SnwApi, adding the "waterfall" object to the fields
 * inherited from Data.
 */
package com.jalsafen.scratchandwin.aphone.admanager.model;

import com.google.gson.annotations.SerializedName;
import com.jalsafen.request.model.Data;

public class WaterfallDataModel extends Data {

    @SerializedName("waterfall")
    private Waterfall mWaterfall;

    public Waterfall getWaterfall() {
        return mWaterfall;
    }
}
