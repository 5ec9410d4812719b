package com.jalsafen.scratchandwin.aphone.dailybonus;

/**
 * An interface for holding common functionalities expected to be implemented by any Activity
 * that hosts the {@link DailyBonusFragment}
 */
public interface IDailyBonusFragmentNavigator {
    /**
     * Reports whether the highest unlocked day is already claimed, after each data replacement.
     */
    void notifyDailyBonusDataSetChanged(boolean dailyBonusForTodayClaimed);
    void handleRewardUnlocked();
    void handleClaimNowClick();
}
