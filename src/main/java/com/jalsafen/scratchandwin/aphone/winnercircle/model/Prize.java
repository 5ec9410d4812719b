package com.jalsafen.scratchandwin.aphone.winnercircle.model;

import com.google.gson.annotations.SerializedName;

/**
 * Used to parse the prize object of a winner received from the server
 */
public class Prize {

    @SerializedName("title")
    private String mTitle;
    @SerializedName("image")
    private String mImage;

    public String getTitle() {
        return mTitle;
    }

    public String getImage() {
        return mImage;
    }
}
