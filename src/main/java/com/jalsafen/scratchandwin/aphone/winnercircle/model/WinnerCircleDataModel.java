/*
 * Holds the server's "winners" array, which Gson maps into a list of Winner objects through the
 * annotated field.
 */
package com.jalsafen.scratchandwin.aphone.winnercircle.model;

import com.google.gson.annotations.SerializedName;
import com.jalsafen.request.model.Data;

import java.util.List;

public class WinnerCircleDataModel extends Data {

    @SerializedName("winners")
    private List<Winner> mWinners;

    /**
     * Returns the stored list itself, or null when the parsed response had no "winners" key.
     */
    public List<Winner> getWinners() {
        return mWinners;
    }

    public void setWinners(List<Winner> winners) {
        this.mWinners = winners;
    }

}
