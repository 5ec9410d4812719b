/*
 * Runs the result screen: it forwards button clicks from the bound layout to an
 * IResultscreenNavigator and posts a scratched ticket to the server through SnwApiController.
 * While a post is in flight, the observable notMakingPostCall is false, and both callbacks set it
 * back to true before doing anything else. On success, the cached user's point or token balance is
 * updated from the returned ticket. A failure whose message matches the maximum-scratch-limit
 * string first shows the daily cap prompt, and both outcomes then go to the navigator's play-again
 * handling.
 */
package com.jalsafen.scratchandwin.aphone.resultscreen;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.api.SnwApiController;
import com.jalsafen.scratchandwin.aphone.game.model.Ticket;
import com.jalsafen.scratchandwin.aphone.game.model.TicketDataModel;
import com.jalsafen.scratchandwin.aphone.user.PerkUserManager;
import com.jalsafen.scratchandwin.aphone.user.User;
import com.jalsafen.scratchandwin.aphone.utility.AppUtility;
import com.jalsafen.util.PerkLogger;

public class ResultscreenViewModel {

    private final Context mContext;

    private final IResultscreenNavigator iResultscreenNavigator;

    private static final String LOG_TAG = ResultscreenViewModel.class.getSimpleName();

    /**
     * Starts true and is false only between the start of a request in postScratchTicket and
     * whichever callback ends it, so the layout can bind to it.
     */
    private final ObservableBoolean notMakingPostCall = new ObservableBoolean(true);

    ResultscreenViewModel(Context context, IResultscreenNavigator iResultscreenNavigator) {
        mContext = context;
        this.iResultscreenNavigator = iResultscreenNavigator;
    }

    public ObservableBoolean getNotMakingPostCall() {
        return notMakingPostCall;
    }

    /**
     * Each click handler takes the clicked View so data binding can call it, and it does nothing
     * when the navigator given to the constructor is null.
     */
    public void handleCloseButtonClick(View view) {
        if (iResultscreenNavigator != null) {
            iResultscreenNavigator.handleCloseButtonClick();
        }
    }

    public void handleClaimButtonClick(View view) {
        if (iResultscreenNavigator != null) {
            iResultscreenNavigator.handleClaimButtonClick();
        }
    }

    public void handlePlayAgainButtonClick(View view) {

        if (iResultscreenNavigator != null) {
            iResultscreenNavigator.handlePlayAgainButtonClick();
        }
    }

    /**
     * With no network it returns at once, so neither callback runs, notMakingPostCall stays true
     * and the navigator is not called.
     */
    void postScratchTicket(String gameId, String ticketId) {

        if (AppUtility.isNetworkNotAvailable(mContext)) {
            PerkLogger.d(LOG_TAG, "Returning as network is unavailable!");
            return;
        }

        // Cleared before the request starts so a binding sees the post as running until a callback
        // resets it.
        notMakingPostCall.set(false);

        SnwApiController.INSTANCE.postScratchTicket(mContext, gameId, ticketId,
                new OnRequestFinishedListener<TicketDataModel>() {
                    @Override
                    public void onSuccess(@NonNull TicketDataModel ticketDataModel,
                                          @Nullable String message) {
                        notMakingPostCall.set(true);
                        PerkLogger.d(LOG_TAG, "available points after " +
                                ticketDataModel.getTicket().getAvailablePoints());

                        // The returned ticket carries the balance before the reward;
                        // updateUserInfo adds the reward on top.
                        Ticket ticket = ticketDataModel.getTicket();
                        updateUserInfo(ticket);

                        if (iResultscreenNavigator != null) {
                            // A successful post goes to the same play-again handling as the
                            // play-again button.
                            iResultscreenNavigator.handlePlayAgainButtonClick();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ErrorType errorType,
                                          @Nullable final PerkResponse<TicketDataModel> response) {
                        notMakingPostCall.set(true);

                        // With no response body, the message falls back to the invalid_state
                        // resource, and the cap check below compares against that.
                        String errorStr = response != null ?
                                response.getMessage() :
                                mContext.getResources().getString(R.string.invalid_state);

                        // A case-insensitive match with the maximum_scratch_limit resource is the
                        // only path to the daily cap prompt, which is shown before the play-again
                        // handling that runs on every failure.
                        if (mContext.getString(R.string.maximum_scratch_limit).equalsIgnoreCase(errorStr) &&
                                iResultscreenNavigator != null) {
                            iResultscreenNavigator.showDailyCapPrompt();
                        }

                        if (iResultscreenNavigator != null) {
                            iResultscreenNavigator.handlePlayAgainButtonClick();
                        }
                    }
                });
    }

    /**
     * Adds the reward to the ticket's balance of the matching kind and stores the result on the
     * cached user. For example, 100 available points and a "Points" reward of 5 set available
     * perks to 105. Any other reward type, a null user or a null ticket leaves the user unchanged.
     */
    private void updateUserInfo(Ticket ticket) {

        User perkUser = PerkUserManager.INSTANCE.getUser(mContext);
        if (perkUser != null && ticket != null) {
            if ("points".equalsIgnoreCase(ticket.getReward().getType())) {
                long availablePerks = ticket.getAvailablePoints() +
                        ticket.getReward().getValue();
                perkUser.setAvailablePerks(availablePerks);
            } else if ("tokens".equalsIgnoreCase(ticket.getReward().getType())) {
                long availableToken = ticket.getAvailableTokens() +
                        ticket.getReward().getValue();
                perkUser.setAvailableTokens(availableToken);
            }
        }
    }

}
