/*
 * Holds a reward's type and integer value, mapped by Gson from the type and value keys, and is
 * Serializable for Java serialization.
 */
package com.jalsafen.scratchandwin.aphone.game.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Reward implements Serializable {

    @SerializedName("type")
    private String mType;

    @SerializedName("value")
    private int mValue;

    public int getValue() {
        return mValue;
    }

    public String getType() {
        return mType;
    }
}
