package com.jalsafen.scratchandwin.aphone.game;

/**
 * Navigation callbacks for the game screen.
 */
interface IGameNavigator {

    /**
     * Reveals the remaining tickets.
     *
     * @param ticketDelay speed of revealing tickets
     */
    void revealTicket(float ticketDelay);


    /**
     * Signals the activity to show rateus pop up
     */
    void showRateusPopup();

}
