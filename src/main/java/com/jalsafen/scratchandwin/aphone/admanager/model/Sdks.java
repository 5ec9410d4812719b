/*
 * Gson model for one ad SDK entry in a waterfall: its id, name, unit id and timeout, each read as
 * a string from the JSON key on its field and exposed only through getters.
 */
package com.jalsafen.scratchandwin.aphone.admanager.model;

import com.google.gson.annotations.SerializedName;

public class Sdks {

    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("unit_id")
    private String mUnitId;
    /**
     * The timeout arrives as a string, so callers must parse it themselves.
     */
    @SerializedName("timeout")
    private String mTimeout;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getUnitId() {
        return mUnitId;
    }

    public String getTimeout() {
        return mTimeout;
    }
}
