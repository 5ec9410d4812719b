/*
 * Carries the Ticket read from the ticket key of a Data response.
 */
package com.jalsafen.scratchandwin.aphone.game.model;

import com.google.gson.annotations.SerializedName;
import com.jalsafen.request.model.Data;

public class TicketDataModel extends Data{

    @SerializedName("ticket")
    private Ticket mTicket;

    public Ticket getTicket() {
        return mTicket;
    }

}
