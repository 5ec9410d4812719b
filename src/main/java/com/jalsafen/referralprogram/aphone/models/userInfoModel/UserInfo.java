/*
 * Holds a user's profile and perk counts, read from a JSON "user" object. Gson fills the private
 * fields by reflection, matching each SerializedName key. The class offers only getters, so an
 * instance does not change after parsing. Keys missing from the JSON leave Java defaults: null for
 * strings, 0 for numbers and false for flags.
 */
package com.jalsafen.referralprogram.aphone.models.userInfoModel;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @SerializedName("last_name")
    private String mLastName;
    @SerializedName("u_email")
    private String mUEmail;
    /**
     * Flags like this one read false both when the server sends false and when the key is absent,
     * and callers cannot tell the two apart.
     */
    @SerializedName("fb_like")
    private boolean mFbLike;
    @SerializedName("referral_team_earnings")
    private boolean mReferralTeamEarnings;
    @SerializedName("u_id")
    private int mUId;
    /**
     * A value of 0 means either that the server sent 0 or that the key was missing.
     */
    @SerializedName("referred_by")
    private int mReferredBy;
    @SerializedName("fb_email")
    private String mFbEmail;
    @SerializedName("first_name")
    private String mFirstName;
    @SerializedName("email_confirmed")
    private boolean mEmailConfirmed;
    @SerializedName("plastik")
    private String mPlastik;
    @SerializedName("u_country")
    private String mUCountry;
    @SerializedName("available_perks")
    private int mAvailablePerks;
    @SerializedName("available_tokens")
    private int mAvailableTokens;
    @SerializedName("referral_id")
    private String mReferralId;
    @SerializedName("pending_perks")
    private int mPendingPerks;
    @SerializedName("profile_image")
    private String mProfileImage;
    @SerializedName("fb_connect")
    private boolean mFbConnect;
    @SerializedName("search_perks")
    private int mSearchPerks;
    /**
     * A JSON key that starts with a digit cannot be a Java identifier, so the annotation maps it
     * onto this field. The getter keeps the field's spelling, as getM21_and_over.
     */
    @SerializedName("21_and_over")
    private boolean m21_and_over;
    /**
     * Kept as the raw string the server sends. No date parsing happens here, and the same holds
     * for signed_up.
     */
    @SerializedName("birthday")
    private String mBirthday;
    @SerializedName("last_login_ua")
    private String mLastLoginUa;
    @SerializedName("shopping_perks")
    private int mShoppingPerks;
    @SerializedName("lifetime_perks")
    private int mLifetimePerks;
    @SerializedName("uuid")
    private String mUuid;
    @SerializedName("gender")
    private String mGender;
    @SerializedName("misc_perks")
    private int mMiscPerks;
    /**
     * Stored as a long, so an ID above Integer.MAX_VALUE parses without overflow. With an int
     * field, Gson would reject such a number.
     */
    @SerializedName("facebook_user_id")
    private long mFacebookUserId;
    @SerializedName("redeemed_perks")
    private int mRedeemedPerks;
    @SerializedName("cancelled_perks")
    private int mCancelledPerks;
    @SerializedName("user_name")
    private String mUserName;
    @SerializedName("signed_up")
    private String mSignedUp;
    @SerializedName("winback_awarded")
    private boolean mWinbackAwarded;

    /**
     * Each getter returns its field as Gson left it, with no fallback, so the String getters can
     * return null.
     */
    public int getUId() {
        return mUId;
    }

    public String getUuid() {
        return mUuid;
    }

    public String getUEmail() {
        return mUEmail;
    }

    public boolean getEmailConfirmed() {
        return mEmailConfirmed;
    }

    public String getUCountry() {
        return mUCountry;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public long getFacebookUserId() {
        return mFacebookUserId;
    }

    public String getFbEmail() {
        return mFbEmail;
    }

    public boolean getFbLike() {
        return mFbLike;
    }

    public boolean getFbConnect() {
        return mFbConnect;
    }

    public String getLastLoginUa() {
        return mLastLoginUa;
    }

    public String getReferralId() {
        return mReferralId;
    }

    public int getAvailablePerks() {
        return mAvailablePerks;
    }

    public int getAvailableTokens() {
        return mAvailableTokens;
    }

    public int getPendingPerks() {
        return mPendingPerks;
    }

    public int getLifetimePerks() {
        return mLifetimePerks;
    }

    public int getSearchPerks() {
        return mSearchPerks;
    }

    public int getShoppingPerks() {
        return mShoppingPerks;
    }

    public int getMiscPerks() {
        return mMiscPerks;
    }

    public int getRedeemedPerks() {
        return mRedeemedPerks;
    }

    public int getCancelledPerks() {
        return mCancelledPerks;
    }

    public boolean getM21_and_over() {
        return m21_and_over;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getProfileImage() {
        return mProfileImage;
    }

    public String getSignedUp() {
        return mSignedUp;
    }

    public String getGender() {
        return mGender;
    }

    public String getBirthday() {
        return mBirthday;
    }

    public boolean getWinbackAwarded() {
        return mWinbackAwarded;
    }

    public String getPlastik() {
        return mPlastik;
    }

    public boolean getReferralTeamEarnings() {
        return mReferralTeamEarnings;
    }

    public int getReferredBy() {
        return mReferredBy;
    }
}
