package com.jalsafen.referralprogram.aphone.models.tierModel;

import com.google.gson.annotations.SerializedName;
import com.jalsafen.request.model.Data;

import java.util.List;

/**
 * The Class BonusData as data model for tiers data response.
 */
public class BonusData extends Data {


    /** Tier */
    @SerializedName("tiers")
    private List<Tiers> mTiers;

    /**
     * Gets tiers.
     *
     * @return the tiers
     */

    public List<Tiers> getTiers() {
        // Null when the response has no tiers key.
        return mTiers;
    }


}
