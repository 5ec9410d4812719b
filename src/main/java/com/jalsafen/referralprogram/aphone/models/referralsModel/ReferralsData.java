package com.jalsafen.referralprogram.aphone.models.referralsModel;

import com.google.gson.annotations.SerializedName;
import com.jalsafen.request.model.Data;

import java.util.List;

/**
 * The Class ReferralsData as data model for referrals data response.
 */
public class ReferralsData extends Data {

    /**
     * - bonus_points : 1338347
     * - referrals : [ {}, {}, ...]
     */

    /** Referrals user points */
    @SerializedName("bonus_points")
    private int mBonusPoints;

    /** List of refferals */
    @SerializedName("referrals")
    private List<Referrals> mReferrals;

    /**
     * Gets bonus points.
     *
     * @return the bonus points
     */
    public int getBonusPoints() {
        // Zero when bonus_points is absent, because the field is a primitive int.
        return mBonusPoints;
    }

    /**
     * Gets referrals.
     *
     * @return the referrals
     */
    public List<Referrals> getReferrals() {
        // Null, not an empty list, when the response has no referrals key.
        return mReferrals;
    }

}
