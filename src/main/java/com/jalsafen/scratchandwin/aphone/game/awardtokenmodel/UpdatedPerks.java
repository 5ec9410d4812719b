package com.jalsafen.scratchandwin.aphone.game.awardtokenmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Returns object representing the updated user information details for award Tokens
 * This is used to update the token/point count.
 */
public class UpdatedPerks {
    @SerializedName("firstName")
    private String mFirstname;
    @SerializedName("lastName")
    private String mLastname;
    /**
     * Primitive fields default to 0 when the key is missing from the JSON, so absent data cannot
     * be told apart from a zero balance.
     */
    @SerializedName("availableperks")
    private long mAvailableperks;
    @SerializedName("availabletokens")
    private long mAvailabletokens;
    @SerializedName("uEmail")
    private String mUemail;
    /**
     * uID is an int, so a JSON value above Integer.MAX_VALUE makes Gson fail to parse.
     */
    @SerializedName("uID")
    private int mUid;
    @SerializedName("uuid")
    private String mUuid;

    /**
     * returns the user id of the Updated UserInformation
     *
     * @return an int representing the the user id
     */
    public int getUid() {
        return mUid;
    }

    /**
     * Returns a string representing the uuid.
     *
     * @return a string representing the uuid.
     */
    public String getUuid() {
        return mUuid;
    }

    /**
     * Returns the user's email address
     *
     * @return an string representing the user's email address
     */
    public String getUemail() {
        return mUemail;
    }

    /**
     * Returns the user's first name.
     *
     * @return a string representing the first name of the user.
     */
    public String getFirstname() {
        return mFirstname;
    }

    /**
     * Returns the last name of the user.
     *
     * @return a string representing the last name of the user.
     */
    public String getLastname() {
        return mLastname;
    }

    /**
     * Returns the number of perks user receives.
     * This maybe be 0, if user has no perks.
     *
     * @return a long value representing the number of perks
     */
    public long getAvailableperks() {
        // Returns 0 when availableperks was absent from the response.
        return mAvailableperks;
    }

    /**
     * Returns the number of tokens user has
     *
     * @return a long value representing the number of tokens.
     */
    public long getAvailabletokens() {
        // Returns 0 when availabletokens was absent from the response.
        return mAvailabletokens;
    }

}
