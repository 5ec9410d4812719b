/*
 * Holds a game's price as read by Gson from the "amount" and "type" keys, with case-insensitive
 * checks for whether it is paid in points or tokens.
 */
package com.jalsafen.scratchandwin.aphone.homescreen.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Cost implements Serializable {

    private static final String COST_TYPE_POINTS = "points";
    private static final String COST_TYPE_TOKENS = "tokens";
    @SerializedName("amount")
    private int mAmount;
    @SerializedName("type")
    private String mType;

    public int getAmount() {
        return mAmount;
    }

    public String getType() {
        return mType;
    }

    /**
     * The constant is the receiver, so a null type gives false here and in costTypeTokens instead
     * of throwing.
     */
    public boolean costTypePoints () {
        return COST_TYPE_POINTS.equalsIgnoreCase(mType);
    }

    public boolean costTypeTokens () {
        return COST_TYPE_TOKENS.equalsIgnoreCase(mType);
    }
}
