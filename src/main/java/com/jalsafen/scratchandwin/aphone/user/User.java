/*
 * Holds the user record parsed by Gson from the user info response; each field is filled from the
 * JSON key in its annotation. Extending BaseObservable lets the perk and token balances notify
 * bound views when they are changed through their setters. Most getters are package-private and
 * are read only inside this package. getProfileName builds the display name from the first and
 * last names, falling back to the email.
 */
package com.jalsafen.scratchandwin.aphone.user;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * User Object
 */
public class User extends BaseObservable {

    @SerializedName("u_id")
    private int uId;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("u_email")
    private String uEmail;
    @SerializedName("email_confirmed")
    private boolean emailConfirmed;
    @SerializedName("u_country")
    private String uCountry;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("facebook_user_id")
    private long facebookUserId;
    @SerializedName("fb_email")
    private String fbEmail;
    @SerializedName("fb_like")
    private boolean fbLike;
    @SerializedName("fb_connect")
    private boolean fbConnect;
    @SerializedName("last_login_ua")
    private String lastLoginUa;
    @SerializedName("referral_id")
    private String referralId;
    /**
     * Available perks and tokens are the only fields with setters and bindable getters, so they
     * are the ones that can change after parsing.
     */
    @SerializedName("available_perks")
    private long    availablePerks;
    @SerializedName("available_tokens")
    private long    availableTokens;
    @SerializedName("pending_perks")
    private int pendingPerks;
    @SerializedName("lifetime_perks")
    private int lifetimePerks;
    @SerializedName("search_perks")
    private int searchPerks;
    @SerializedName("shopping_perks")
    private int shoppingPerks;
    @SerializedName("misc_perks")
    private int miscPerks;
    @SerializedName("redeemed_perks")
    private int redeemedPerks;
    @SerializedName("cancelled_perks")
    private int cancelledPerks;
    /**
     * The JSON key starts with a digit and is not a valid Java name, so the annotation maps it to
     * this field.
     */
    @SerializedName("21_and_over")
    private boolean m21AndOver;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("profile_image")
    private String profileImage;
    @SerializedName("signed_up")
    private String signedUp;
    /**
     * PerkUserManager compares this case-insensitively with male and female, and treats "unknown"
     * as missing.
     */
    @SerializedName("gender")
    private String gender;
    /**
     * Kept as raw text. PerkUserManager treats null, blank or "null" as missing and parses the
     * year from the text before the first space.
     */
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("winback_awarded")
    private boolean winbackAwarded;
    @SerializedName("plastik")
    private String plastik;

    int getUId() {
        return uId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUEmail() {
        return uEmail;
    }

    boolean isEmailConfirmed() {
        return emailConfirmed;
    }

    String getUCountry() {
        return uCountry;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    long getFacebookUserId() {
        return facebookUserId;
    }

    String getFbEmail() {
        return fbEmail;
    }

    boolean isFbLike() {
        return fbLike;
    }

    boolean isFbConnect() {
        return fbConnect;
    }

    String getLastLoginUa() {
        return lastLoginUa;
    }

    String getReferralId() {
        return referralId;
    }

    @Bindable
    public long getAvailablePerks() {
        return availablePerks;
    }

    @Bindable
    public long getAvailableTokens() {
        return availableTokens;
    }

    int getPendingPerks() {
        return pendingPerks;
    }

    int getLifetimePerks() {
        return lifetimePerks;
    }

    int getSearchPerks() {
        return searchPerks;
    }

    int getShoppingPerks() {
        return shoppingPerks;
    }

    int getMiscPerks() {
        return miscPerks;
    }

    int getRedeemedPerks() {
        return redeemedPerks;
    }

    int getCancelledPerks() {
        return cancelledPerks;
    }

    boolean isM21AndOver() {
        return m21AndOver;
    }

    String getUserName() {
        return userName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    String getSignedUp() {
        return signedUp;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    boolean isWinbackAwarded() {
        return winbackAwarded;
    }

    String getPlastik() {
        return plastik;
    }

    /**
     * The literal must equal the generated binding id for availablePerks; adding or renaming
     * bindable properties can renumber those ids, so the wrong property would refresh.
     */
    public void setAvailablePerks(long availablePerks) {
        this.availablePerks = availablePerks;
        // binding id of availablePerks
        notifyPropertyChanged(4);
    }

    /**
     * Same rule as setAvailablePerks: 14 must match the generated id for availableTokens.
     */
    public void setAvailableTokens(long availableTokens) {
        this.availableTokens = availableTokens;
        // binding id of availableTokens
        notifyPropertyChanged(14);
    }

    /**
     * First "Ann" and last "Lee" give "Ann Lee". Only a last name "Lee" gives " Lee" with a
     * leading space. If both are empty, the email is returned, which may itself be null.
     */
    public String getProfileName() {
        String first = getFirstName();
        String last = getLastName();
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(first)) {
            builder.append(first);
        }
        if (!TextUtils.isEmpty(last)) {
            builder.append(' ');
            builder.append(last);
        }
        return (!TextUtils.isEmpty(builder.toString())) ? builder.toString() : getUEmail();
    }
}
