/*
 * Names each web page the SDK can open, pairing a path under the rewards base URL with a flag that
 * makes PerkWebViewDelegate attach a PointsBridge instead of a plain WebBridge.
 */
package com.jalsafen.webview;

import android.support.annotation.NonNull;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;

/**
 * This enum contains a list of all page types available in the SDK.
 */
@Keep @KeepName
public enum PerkPageType {

    FORGOT_PASSWORD("/authentication/forgot-password", false),
    PLASTIK_TERMS("/plastik/terms", false),
    PRIVACY("/privacy", false),
    PROFILE("/profile", false),
    REDEMPTION_GIFT_CARDS("/redemption/rewards/points/0", true),
    REDEMPTION_POINTS("/redemption/main/points", true),
    /**
     * When path params are given, the braced segment is swapped for the value under "reward_uuid",
     * so a value of "abc" yields "/redemption/rewardsdetail/points/abc".
     */
    REDEMPTION_REWARD_DETAILS("/redemption/rewardsdetail/points/{" + Constants.PATH_PARAMETER_REWARD_UUID + "}", true),
    REDEMPTION_TOKENS("/redemption/main/tokens", true),
    REDEMPTION_SWEEPSTAKES("/redemption/sweeps/points", true);

    @NonNull
    final String path;
    final boolean isRewardsPage;

    PerkPageType(@NonNull final String path, final boolean isRewardsPage) {
        this.path = path;
        this.isRewardsPage = isRewardsPage;
    }
}
