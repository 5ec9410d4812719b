/*
 * One carousel entry, holding its text fields and a destination string as read from JSON; either
 * may be null.
 */
package com.jalsafen.scratchandwin.aphone.homescreen.home.model.carousal;

import com.google.gson.annotations.SerializedName;

public class Items {
    @SerializedName("fields")
    private Fields mFields;
    @SerializedName("destination")
    private String mDestination;

    public Fields getFields() {
        return mFields;
    }

    public String getDestination() {
        return mDestination;
    }
}
