/*
 * Each constant names one rewards redemption page and holds the path that openWebPage appends to
 * the environment's base redemption URL before launching it.
 */
package com.jalsafen.rewardsredemption;

import android.support.annotation.NonNull;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;

/**
 * Enumeration for the various types of rewards redemption page
 */
@Keep @KeepName
public enum RewardsRedemptionPageType {
    GIFT_CARDS("/rewards/points/0"),
    POINTS("/main/points"),
    TOKENS("/main/tokens"),
    SWEEPSTAKES("/sweeps/points");

    @NonNull final String path;

    RewardsRedemptionPageType(@NonNull String path){
        this.path = path;
    }
}
