package com.jalsafen.scratchandwin.aphone.homescreen;

import android.os.CountDownTimer;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.carousal.Fields;

/**
 * Actions raised from the home screen, its navigation menu, game cards, carousel and footer, to be
 * handled by the Activity that hosts them.
 */
public interface IHomeActivityNavigator {

    void showHomeFragment();

    void handleDailyBonusClick();

    void handleWinnersCircleClick();

    void handleSettingsClick();

    void handlePerkLogoClick();

    void onTurboScratchClick();

    /**
     * @param fields the ad fields of the clicked button's destination; null when it has none
     */
    void handleCarousalBtnClick(View view, Fields fields);

    void startAdActivity(String adPlacement, int requestCode);

    void handleGameClick(Game game);

    /**
     * The host keeps the timer so it can cancel it when the screen goes away.
     */
    void onCountDownTimerAdded(CountDownTimer countDownTimer);

    void onCountDownExpired();

    void onImageLoaded(boolean loaded);

    void handleBonusLootBoxClick();

    void handleFBRateUsImageClick();

    void onGetButtonClicked(String packageName);
}
