package com.jalsafen.referralprogram.aphone.models.tierModel;

import com.google.gson.annotations.SerializedName;

/**
 * The Class Tiers as data model for user teir.
 */
public class Tiers {

    /**
     * - id: 1
     * - title: "Rising Raven"
     * - points_min: 150000
     * - points_max: 199000
     * - bonus: 5
     */

    @SerializedName("id")
    private int mId;


    @SerializedName("title")
    private String mTitle;

    /**
     * Same range fields as Tier, but this model has no country_id or percentage.
     */
    @SerializedName("points_min")
    private int mPointsMin;

    @SerializedName("points_max")
    private int mPointsMax;

    @SerializedName("bonus")
    private int mBonus;



    /**
     * Gets id.
     *
     * @return the id
     */
    public int getId() {
        return mId;
    }



    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return mTitle;
    }


    /**
     * Gets points min.
     *
     * @return the points min
     */
    public int getPointsMin() {
        return mPointsMin;
    }


    /**
     * Gets points max.
     *
     * @return the points max
     */
    public int getPointsMax() {
        return mPointsMax;
    }


    /**
     * Gets bonus.
     *
     * @return the bonus
     */
    public int getBonus() {
        return mBonus;
    }

}
