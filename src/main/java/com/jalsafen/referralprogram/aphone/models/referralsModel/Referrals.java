package com.jalsafen.referralprogram.aphone.models.referralsModel;

import com.google.gson.annotations.SerializedName;

/**
 * The Class Referrals as data model for referrals data.
 */
public class Referrals {
    /**
     * - "id": 469,
     * - "uuid": "test_8363797",
     * - "country": "Student",
     * - "flagged": false,
     * - "allow_nudge": true,
     * - "subscription_date": "Jul 26, 2017",
     * - "last_login_date": "Nov 04, 2017",
     * - "points": 336713721,
     * - "progress_percentage": "76.5",
     */

    @SerializedName("id")
    private int mId;

    @SerializedName("uuid")
    private String mUuid;

    /**
     * name, first_name and last_name are separate keys; any of them is null when the response
     * leaves it out.
     */
    @SerializedName("name")
    private String mName;

    @SerializedName("first_name")
    private String mFirstName;

    @SerializedName("last_name")
    private String mLastName;

    @SerializedName("email")
    private String mEmail;

    /**
     * The sample response carries "Student" here, so this holds whatever text the server sends.
     */
    @SerializedName("country")
    private String mCountry;

    @SerializedName("flagged")
    private boolean mFlagged;

    /**
     * A primitive field, so a missing allow_nudge reads as false.
     */
    @SerializedName("allow_nudge")
    private boolean mAllowNudge;

    /**
     * Kept as the preformatted display string the server sends, not as a date type.
     */
    @SerializedName("subscription_date")
    private String mSubscriptionDate;

    @SerializedName("last_login_date")
    private String mLastLoginDate;

    /**
     * The sample value 336713721 fits in an int. Values above 2147483647 do not fit, and the
     * response cannot be parsed into this field.
     */
    @SerializedName("points")
    private int mPoints;

    @SerializedName("profile_image")
    private String mProfileImage;

    /**
     * Arrives as text such as "76.5", so it must be parsed before any arithmetic.
     */
    @SerializedName("progress_percentage")
    private String mProgressPercentage;

    /**
     * A nested tier object, parsed with the Tier model; null when the key is absent.
     */
    @SerializedName("tier")
    private Tier mTier;


    /**
     * Gets id.
     *
     * @return the id
     */
    public int getId() {
        return mId;
    }


    /**
     * Gets uuid.
     *
     * @return the uuid
     */
    public String getUuid() {
        return mUuid;
    }


    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return mName;
    }


    /**
     * Gets first name.
     *
     * @return the first name
     */
    public String getFirstName() {
        return mFirstName;
    }


    /**
     * Gets last name.
     *
     * @return the last name
     */
    public String getLastName() {
        return mLastName;
    }


    /**
     * Gets email.
     *
     * @return the email
     */
    public String getEmail() {
        return mEmail;
    }


    /**
     * Gets country.
     *
     * @return the country
     */
    public String getCountry() {
        return mCountry;
    }


    /**
     * Gets flagged.
     *
     * @return the flagged
     */
    public boolean getFlagged() {
        return mFlagged;
    }


    /**
     * Gets allow nudge.
     *
     * @return the allow nudge
     */
    public boolean getAllowNudge() {
        return mAllowNudge;
    }


    /**
     * Gets subscription date.
     *
     * @return the subscription date
     */
    public String getSubscriptionDate() {
        return mSubscriptionDate;
    }


    /**
     * Gets last login date.
     *
     * @return the last login date
     */
    public String getLastLoginDate() {
        return mLastLoginDate;
    }


    /**
     * Gets points.
     *
     * @return the points
     */
    public int getPoints() {
        return mPoints;
    }


    /**
     * Gets profile image.
     *
     * @return the profile image
     */
    public String getProfileImage() {
        return mProfileImage;
    }


    /**
     * Gets progress percentage.
     *
     * @return the progress percentage
     */
    public String getProgressPercentage() {
        return mProgressPercentage;
    }


    /**
     * Gets tier.
     *
     * @return the tier
     */
    public Tier getTier() {
        return mTier;
    }

}
