package com.jalsafen.scratchandwin.aphone.tabbedscreens;

/**
 * Actions raised from the fragments shown in the tabs of {@link TabbedActivity}.
 */
public interface ITabbedNavigator {
    void handlePlayNowButtonClick();
}
