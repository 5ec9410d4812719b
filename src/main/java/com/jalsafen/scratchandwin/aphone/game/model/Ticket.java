/*
 * Describes one scratch ticket parsed by Gson: available tokens and points, cost as text, reward,
 * patterns, id and cap flag. Only the reward can be replaced after parsing, and the win result is
 * derived from it.
 */
package com.jalsafen.scratchandwin.aphone.game.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ticket {

    @SerializedName("available_tokens")
    private long mAvailableTokens;

    @SerializedName("available_points")
    private long mAvailablePoints;

    @SerializedName("cost")
    private String mCost;

    @SerializedName("reward")
    private Reward mReward;

    @SerializedName("pattern")
    private List<Pattern> mPattern;

    @SerializedName("id")
    private String mId;

    @SerializedName("cap_reached")
    private boolean mCapReached;


    public long getAvailablePoints() {
        return mAvailablePoints;
    }

    public long getAvailableTokens() {
        return mAvailableTokens;
    }

    public String getCost() {

        return mCost;
    }

    public Reward getReward() {
        return mReward;
    }

    public void setReward(Reward reward){
        this.mReward = reward;
    }

    public List<Pattern> getPattern() {
        return mPattern;
    }

    public String getId() {
        return mId;
    }

    /**
     * A win needs a non-null reward and type. Any type other than no_rewards, compared ignoring
     * case, wins, so "NO_REWARDS", a null type or a missing reward all give false.
     */
    public boolean isWinningTicket() {
        return mReward != null && mReward.getType() != null && !"no_rewards".equalsIgnoreCase(mReward.getType());
    }

    public boolean isCapReached() {
        return mCapReached;
    }
}
