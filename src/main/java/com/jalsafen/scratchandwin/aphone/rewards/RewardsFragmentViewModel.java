/*
 * Binds the rewards banner button to the tabbed navigator's play-now handling. Clicks are ignored
 * until setNavigator supplies a non-null navigator.
 */
package com.jalsafen.scratchandwin.aphone.rewards;

import android.view.View;

import com.jalsafen.scratchandwin.aphone.tabbedscreens.ITabbedNavigator;

public class RewardsFragmentViewModel {

    private ITabbedNavigator mNavigator;

    public void setNavigator(ITabbedNavigator mNavigator) {
        this.mNavigator = mNavigator;
    }

    public void handleBannerButtonClick(View view) {
        if (mNavigator != null) {
            mNavigator.handlePlayNowButtonClick();
        }
    }
}
