package com.jalsafen.referralprogram.aphone.models.referralsModel;

import com.google.gson.annotations.SerializedName;

/**
 * The Class Tier as data model for user teir.
 */
public class Tier {

    /**
     * - id: 109
     * - country_id: 172
     * - title: "Rising Raven"
     * - points_min: 150000
     * - points_max: 199000
     * - bonus: 5
     * - percentage: "117.0"
     */

    @SerializedName("id")
    private int mId;

    @SerializedName("country_id")
    private int mCountryId;

    @SerializedName("title")
    private String mTitle;

    /**
     * Together with points_max this forms the tier's points range, for example 150000 to 199000 in
     * the sample.
     */
    @SerializedName("points_min")
    private int mPointsMin;

    @SerializedName("points_max")
    private int mPointsMax;

    /**
     * A plain integer, 5 in the sample; the unit is whatever the server uses.
     */
    @SerializedName("bonus")
    private int mBonus;

    /**
     * Text such as "117.0", which can exceed 100, so do not treat it as capped.
     */
    @SerializedName("percentage")
    private String mPercentage;


    /**
     * Gets id.
     *
     * @return the id
     */
    public int getId() {
        return mId;
    }


    /**
     * Gets country id.
     *
     * @return the country id
     */
    public int getCountryId() {
        return mCountryId;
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


    /**
     * Gets percentage.
     *
     * @return the percentage
     */
    public String getPercentage() {
        return mPercentage;
    }
}
