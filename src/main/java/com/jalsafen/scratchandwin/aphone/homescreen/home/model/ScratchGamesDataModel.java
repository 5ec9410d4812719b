package com.jalsafen.scratchandwin.aphone.homescreen.home.model;

import com.google.gson.annotations.SerializedName;
import com.jalsafen.request.model.Data;

import java.util.List;

/**
 * Wrapper class for the "data" response holding
 * the list of scratch games.
 */
public class ScratchGamesDataModel extends Data {
    /**
     * May be null when the response has no games key, so callers must check.
     */
    @SerializedName("games")
    private List<Game> mGames;

    public List<Game> getGames() {
        return mGames;
    }
}
