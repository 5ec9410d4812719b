/*
 * Result screen actions: close, claim, play again and daily cap prompt.
 */
package com.jalsafen.scratchandwin.aphone.resultscreen;

public interface IResultscreenNavigator {

    void handleCloseButtonClick();

    void handleClaimButtonClick();

    void handlePlayAgainButtonClick();

    void showDailyCapPrompt();

}
