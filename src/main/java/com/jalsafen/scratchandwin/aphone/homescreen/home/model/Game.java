/*
 * Home screen card read by Gson, describing a game, promo or ad slot along with its cost, images
 * and grand prize. The card kind comes from the card_type string. Promo and ad checks ignore case,
 * while the bonus loot box marker is only ever set locally. Display text prefers grand prize
 * values when present and otherwise falls back to the game's own name or description. A native ad
 * loaded later is kept in an observable field, so bound views update when it arrives.
 */
package com.jalsafen.scratchandwin.aphone.homescreen.home.model;

import android.databinding.ObservableField;

import com.flurry.android.ads.FlurryAdNative;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Game implements Serializable {

    public static final String IMAGE_SIZE_BIG = "big";
    public static final String IMAGE_SIZE_SMALL = "small";
    private static final String CARD_TYPE_PROMO = "promo";
    private static final String CARD_TYPE_AD = "ad";
    private static final String CARD_TYPE_BONUS_LOOT_BOX = "bonus_loot_box_placeholder";
    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("cost")
    private Cost mCost;
    @SerializedName("images")
    private Images images;
    @SerializedName("ad_network")
    private String mAdNetwork;
    @SerializedName("card_type")
    private String mCardType;
    @SerializedName("promo_url")
    private String mPromoUrl;
    @SerializedName("expire_at")
    private String expireAt;
    @SerializedName("grand_prize")
    private GrandPrize mGrandPrize;
    @SerializedName("image_size")
    private String mImageSize;
    /**
     * Final and created up front, so bound views observe one instance while the ad itself is set
     * later through setFlurryAdNative.
     */
    private final ObservableField<Object> flurryAdNative = new ObservableField<>();

    public GrandPrize getGrandPrize() {
        return mGrandPrize;
    }

    public Images getImages() {
        return images;
    }

    public String getAdNetwork() {
        return mAdNetwork;
    }

    public String getCardType() {
        return mCardType;
    }

    public String getPromoUrl() {
        return mPromoUrl;
    }

    public boolean isPromoCard() {
        return CARD_TYPE_PROMO.equalsIgnoreCase(mCardType);
    }

    public boolean isAdCard() {
        return CARD_TYPE_AD.equalsIgnoreCase(mCardType);
    }

    public String getExpireAt() {
        return expireAt;
    }

    public Cost getCost() {
        return mCost;
    }

    public String getImageSize() {
        return mImageSize;
    }

    public String getDescription() {
        // The grand prize description is used only when both the prize and its description are
        // non-null; otherwise the game's own description, which may itself be null.
        return getGrandPrize() != null && getGrandPrize().getDescription() != null ? getGrandPrize().getDescription() : mDescription;
    }

    /**
     * Card text uses the grand prize name, not its description, so a game with a named prize shows
     * that name instead of its description.
     */
    public String getHomeCardDescription() {
        return getGrandPrize() != null && getGrandPrize().getName() != null ? getGrandPrize().getName() : mDescription;
    }

    public String getName() {
        // Returns the prize name when one exists; getGameName always returns the game's own name.
        return getGrandPrize() != null && getGrandPrize().getName() != null ? getGrandPrize().getName() : mName;
    }

    public String getGameName () {
        return mName;
    }

    public String getId() {
        return mId;
    }

    /**
     * Overwrites the card type read from JSON, so isPromoCard and isAdCard then return false.
     */
    public void setBonusLootBoxType() {
        mCardType = CARD_TYPE_BONUS_LOOT_BOX;
    }

    public boolean isBonusLootBoxType() {
        // Exact, case-sensitive match, unlike the promo and ad checks.
        return CARD_TYPE_BONUS_LOOT_BOX.equals(mCardType);
    }

    public ObservableField<Object> getFlurryAdNative() {
        return flurryAdNative;
    }

    public void setFlurryAdNative(FlurryAdNative ad) {
        flurryAdNative.set(ad);
    }
}
