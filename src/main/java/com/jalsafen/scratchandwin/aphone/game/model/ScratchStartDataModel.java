/*
 * Wraps the ticket under the scratch JSON key of a Data response and returns it from
 * getTicketInfo.
 */
package com.jalsafen.scratchandwin.aphone.game.model;

import com.google.gson.annotations.SerializedName;
import com.jalsafen.request.model.Data;

public class ScratchStartDataModel extends Data{

    @SerializedName("scratch")
    private Ticket mScratch;

    public Ticket getTicketInfo() {
        return mScratch;
    }
}
