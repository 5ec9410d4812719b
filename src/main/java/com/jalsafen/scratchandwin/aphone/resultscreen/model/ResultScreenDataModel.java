/*
 * Serializable holder for one scratch result: game and ticket ids, the reward, the winner flag and
 * whether the daily cap was reached. Its boolean helpers sort the reward by a case-insensitive
 * type string and its value, and the gif getters pick a random entry from the lists held by
 * GifLoadingManager. The reward-based methods read reward directly, so setReward must be called
 * before any of them.
 */
package com.jalsafen.scratchandwin.aphone.resultscreen.model;

import com.jalsafen.scratchandwin.aphone.game.model.Reward;
import com.jalsafen.scratchandwin.aphone.resultscreen.GifLoadingManager;

import java.io.Serializable;
import java.util.Random;

public class ResultScreenDataModel implements Serializable {

    private static final String REWARDS_TYPE_TOKEN = "tokens";
    private static final String REWARD_TYPE_POINTS = "points";
    private static final String REWARD_TYPE_GRANDPRIZE = "grandprize";
    /**
     * Lowest points value that counts in isRewardTypeThreeOrMorePoints.
     */
    private static final int THREE_POINTS = 3;

    private Reward reward;

    private String ticketId;

    private String gameId;

    private boolean winner;

    private boolean mCapReached;

    public String getGameId() {
        return gameId;
    }

    public void setGame(String gameId) {
        this.gameId = gameId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    /**
     * Picks a uniformly random index in the happy list on every call, so repeated calls can return
     * different gifs. An empty list makes nextInt(0) throw IllegalArgumentException.
     */
    public String getHappyGifs() {
        return (String) GifLoadingManager.INSTANCE.getHappyGifs().get(new Random().nextInt
                (GifLoadingManager.INSTANCE.getHappyGifs().size()));
    }

    public String getSadGifs() {
        return (String) GifLoadingManager.INSTANCE.getSadGifs().get(new Random().nextInt
                (GifLoadingManager.INSTANCE.getSadGifs().size()));
    }

    public boolean isWinner() {
        return winner;
    }

    public void setWinner(boolean winner) {
        this.winner = winner;
    }

    public boolean isRewardTypeToken() {
        return REWARDS_TYPE_TOKEN.equalsIgnoreCase(reward.getType());
    }

    public boolean isRewardTypeThreeOrMorePoints() {
        // Needs both the points type and a value of at least three. "Points" with 3 gives true,
        // with 2 gives false, and "tokens" with any value gives false.
        return REWARD_TYPE_POINTS.equalsIgnoreCase(reward.getType()) &&
                reward.getValue() >= THREE_POINTS;
    }

    public boolean isGrandprizeWinner() {
        return REWARD_TYPE_GRANDPRIZE.equalsIgnoreCase(reward.getType());
    }

    public String getWinnerText() {
        // Joins the reward value, the fixed word from the string and the raw type, then appends
        // "!". A value of 5 with type "tokens" puts 5 first and "tokens!" last.
        return reward.getValue() + " Glimmer " + reward.getType() + "!";
    }

    public void setCapReached(boolean mCapReached) {
        this.mCapReached = mCapReached;
    }

    public boolean isCapReached() {
        return mCapReached;
    }
}
