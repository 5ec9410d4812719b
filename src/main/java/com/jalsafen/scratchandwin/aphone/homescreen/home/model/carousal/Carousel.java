/*
 * Holds the carousel's entries from the "items" key; the list may be null.
 */
package com.jalsafen.scratchandwin.aphone.homescreen.home.model.carousal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Carousel {
    @SerializedName("items")
    private List<Items> mItems;

    public List<Items> getItems() {
        return mItems;
    }
}
