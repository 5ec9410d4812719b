/*
 * Response data wrapper; Gson fills the carousel field from the "carousel" key, and it stays null
 * if absent.
 */
package com.jalsafen.scratchandwin.aphone.homescreen.home.model.carousal;

import com.google.gson.annotations.SerializedName;
import com.jalsafen.request.model.Data;

public class CarousalModel extends Data {

    @SerializedName("carousel")
    private Carousel mCarousel;

    public Carousel getCarousel() {
        return mCarousel;
    }
}
