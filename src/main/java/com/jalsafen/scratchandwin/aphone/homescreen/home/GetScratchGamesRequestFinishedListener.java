/*
 * Handles the games request result by turning the server's flat list of Game objects into the
 * mixed list that GamesListAdapter expects, then publishing it on HomeFragmentViewModel.
 * Small-image games are paired into two-element Lists in arrival order. A null game, a big game or
 * the end of the list flushes an unpaired small game as a one-element List. Ad cards stay in place
 * as single items and also get a native ad fetch scheduled one second later. Afterwards one
 * synthetic loot-box Game is inserted at index 3, or appended if the list is shorter.
 * expectingSecondSmallCardGame holds the pairing state between helpers.
 */
package com.jalsafen.scratchandwin.aphone.homescreen.home;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.ScratchGamesDataModel;
import com.jalsafen.util.PerkLogger;
import com.jalsafen.util.reference.AnonymousClassAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link com.jalsafen.request.PerkRequest} callback to handle the response
 */
@AnonymousClassAnnotation
public class GetScratchGamesRequestFinishedListener implements OnRequestFinishedListener<ScratchGamesDataModel> {

    private static final String LOG_TAG = GetScratchGamesRequestFinishedListener.class.getSimpleName();
    private static final int DELAY_TIMER = 1000;
    private final HomeFragmentViewModel mHomeFragmentViewModel;
    private boolean expectingSecondSmallCardGame;
    private static final int BONUS_LOOT_BOX_INDEX = 3;
    private static final int LOG_CASE_START = 1;
    private static final int LOG_CASE_MID = 2;
    private static final int LOG_CASE_END = 3;

    /**
     * @param homeFragmentViewModel reference to track loading state
     */
    GetScratchGamesRequestFinishedListener(@NonNull HomeFragmentViewModel homeFragmentViewModel) {
        mHomeFragmentViewModel = homeFragmentViewModel;
    }

    @Override
    public void onSuccess(@NonNull ScratchGamesDataModel responseModel, @Nullable String responseString) {
        PerkLogger.d(LOG_TAG, "Successfully games loaded");
        // turn off loading state now
        mHomeFragmentViewModel.getDataLoading().set(false);
        // Loading is turned off before the new list is set; both are observable fields on the view
        // model.
        mHomeFragmentViewModel.getGamesList().set(getGamesAdapterList(responseModel.getGames()));
    }

    @Override
    public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse<ScratchGamesDataModel> responseModel) {
        // On failure the current list is left unchanged; only the loading state changes.
        mHomeFragmentViewModel.getDataLoading().set(false);
        PerkLogger.e(LOG_TAG, "Loading GamesList data failed: " + (responseModel != null ? responseModel.getMessage() : ""));
    }

    private List<Object> getGamesAdapterList(List<Game> games) {
        List<Object> gamesAdapterList = new ArrayList<>();
        // Null or empty input yields an empty list with no loot-box item added.
        if (games == null || games.isEmpty()) {
            return gamesAdapterList;
        }

        // handle all games, join them in twos as needed for the adapter
        List<Game> tempSmallGameList = null;
        // Reset so that pairing state from an earlier response cannot carry over.
        expectingSecondSmallCardGame = false;

        for (final Game nextGame : games) {
            if (nextGame == null) {
                checkIfExpectingSecondSmallCardGame(gamesAdapterList, tempSmallGameList, LOG_CASE_START);
                continue;
            }

            // The ad check runs before size grouping, so an ad card with a small image size can
            // end up inside a pair.
            checkForAdCardGame(nextGame);

            // big games will have imageSize = big
            // and small games will have imageSize = small
            if ("small".equalsIgnoreCase(nextGame.getImageSize())) {
                // Example: sizes small, small, big, small give a pair, the big game, then a
                // one-element list flushed at the end; with 3 rows the loot box goes at index 3,
                // the end.
                tempSmallGameList = processSmallSizeGame(nextGame, gamesAdapterList, tempSmallGameList);
            } else {
                // it's a big image game
                checkIfExpectingSecondSmallCardGame(gamesAdapterList, tempSmallGameList, LOG_CASE_MID);
                gamesAdapterList.add(nextGame);
            }
        }

        checkIfExpectingSecondSmallCardGame(gamesAdapterList, tempSmallGameList, LOG_CASE_END);

        addBonusLootBoxGame(gamesAdapterList);

        return gamesAdapterList;
    }

    private void checkForAdCardGame(final Game nextGame) {
        if (nextGame != null && nextGame.isAdCard()) {
            // the ad is fetched with a delay; the ViewHolder updates the card
            // through an OnPropertyChangedCallback once it has loaded
            mHomeFragmentViewModel.getFlurryAdFetchHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Builds the ad view for this game one second after the response; the object
                    // is not stored here, and the context is read only when the runnable runs.
                    new FlurryNativeAdView(mHomeFragmentViewModel.getContext(), nextGame);
                }
            }, DELAY_TIMER);
        }
    }

    /**
     * Returns the pair in progress, which the caller must store back, because a new list is
     * created whenever a pair starts; the second branch relies on that stored list being non-null.
     */
    private List<Game> processSmallSizeGame(Game nextGame, List<Object> gamesAdapterList, List<Game> tempSmallGameList) {
        if (expectingSecondSmallCardGame) {
            // found the second card
            tempSmallGameList.add(nextGame);

            // add the half width view now
            gamesAdapterList.add(tempSmallGameList);
            expectingSecondSmallCardGame = false;
        } else {
            // add the first half
            tempSmallGameList = new ArrayList<>();
            tempSmallGameList.add(nextGame);
            expectingSecondSmallCardGame = true;
        }
        return tempSmallGameList;
    }

    private void addBonusLootBoxGame(List<Object> gamesAdapterList) {
        // A plain Game marked as the bonus loot-box type, with no server data behind it.
        Game loot_but_not_really_game = new Game();
        loot_but_not_really_game.setBonusLootBoxType();

        // Index 3 counts grouped rows, so a pair of small games takes a single slot.
        if (gamesAdapterList.size() >= BONUS_LOOT_BOX_INDEX) {
            gamesAdapterList.add(BONUS_LOOT_BOX_INDEX, loot_but_not_really_game);
        } else {
            gamesAdapterList.add(loot_but_not_really_game);
        }
    }

    /**
     * Flushes a pending single small game as a one-element List, which the view holder shows with
     * an empty right card; loggingCase only selects the warning text.
     */
    private void checkIfExpectingSecondSmallCardGame(List<Object> gamesAdapterList, List<Game> tempSmallGameList, int loggingCase) {
        if (expectingSecondSmallCardGame) {

            switch (loggingCase) {
                case LOG_CASE_START:
                    PerkLogger.w(LOG_TAG, "Got null instance for Game when looking for next small game!");
                    break;
                case LOG_CASE_MID:
                    PerkLogger.w(LOG_TAG, "Found big image Game when looking for next small game!");
                    break;

                case LOG_CASE_END:
                    PerkLogger.w(LOG_TAG, "Reached end of the list when looking next small game!");
            }
            // add the single small card anyway
            gamesAdapterList.add(tempSmallGameList);
            expectingSecondSmallCardGame = false;
        }
    }
}
