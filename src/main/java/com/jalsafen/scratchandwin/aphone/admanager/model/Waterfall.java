/*
 * Gson model for an ad waterfall tied to one placement, holding its id, name and the list of Sdks
 * entries taken from the "sdks" array.
 */
package com.jalsafen.scratchandwin.aphone.admanager.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Waterfall {

    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("placement")
    private String mPlacement;
    /**
     * The list keeps the order of the JSON array. Gson leaves it null when the key is absent.
     */
    @SerializedName("sdks")
    private List<Sdks> mSdks;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getPlacement() {
        return mPlacement;
    }

    public List<Sdks> getSdks() {
        return mSdks;
    }
}
