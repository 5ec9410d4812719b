/*
 * Keeps app-wide lists of happy and sad GIF URLs for the result screen, loaded on request from the
 * "snw_gif" carousel placement. getGifsFromCarousal starts an asynchronous request. On success,
 * the first carousel item's txt1 and txt2 are split on commas to form the happy and sad lists.
 * Before a load succeeds, or after one fails, the lists stay as they were. The getters substitute
 * one built-in URL for an empty list, so callers always receive a non-empty list.
 */
package com.jalsafen.scratchandwin.aphone.resultscreen;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.scratchandwin.aphone.api.SnwApiController;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.carousal.CarousalModel;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.carousal.Fields;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.carousal.Items;
import com.jalsafen.util.PerkLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GifLoadingManager {

    /**
     * Single shared instance; the private constructor prevents others from being created.
     */
    public static final GifLoadingManager INSTANCE = new GifLoadingManager();
    private static final String PLACEMENT = "snw_gif";
    private static final String DEFAULT_HAPPY_GIF = "https://media.giphy.com/media/6nuiJjOOQBBn2/giphy.gif";
    private static final String DEFAULT_SAD_GIF = "https://media.giphy.com/media/Ty9Sg8oHghPWg/giphy.gif";
    /**
     * Starts empty so the getters return the defaults before any load; on success the list is
     * replaced, not mutated.
     */
    private List<String> happyGifs = new ArrayList<>();
    private List<String> sadGifs = new ArrayList<>();

    private GifLoadingManager() {

    }

    public void getGifsFromCarousal(@NonNull final Context context) {
        SnwApiController.INSTANCE.getCarousals(context, new OnRequestFinishedListener<CarousalModel>() {
            @Override
            public void onSuccess(@NonNull CarousalModel responseModel, @Nullable String additionalData) {
                // Only the first item is read. With no carousel, null items or an empty item list,
                // the current lists stay unchanged.
                if (responseModel.getCarousel() != null && responseModel.getCarousel().getItems() != null && responseModel.getCarousel().getItems().size() > 0) {
                    Fields fields = responseModel.getCarousel().getItems().get(0).getFields();
                    if (fields.getmTxt1() != null) {
                        // Example: "a.gif,b.gif" becomes [a.gif, b.gif]. The result is a
                        // fixed-size list backed by the split array.
                        happyGifs = Arrays.asList(fields.getmTxt1().split(","));
                    } else {
                        happyGifs = Arrays.asList(DEFAULT_HAPPY_GIF);
                    }
                    if (fields.getmTxt2() != null) {
                        sadGifs = Arrays.asList(fields.getmTxt2().split(","));
                    } else {
                        sadGifs = Arrays.asList(DEFAULT_SAD_GIF);
                    }
                }
                PerkLogger.d(this.getClass().getSimpleName(), "Happy Gifs " + happyGifs);
                PerkLogger.d(this.getClass().getSimpleName(), "sad Gifs " + sadGifs);
            }

            @Override
            public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse<CarousalModel> responseModel) {
                // A failure is only logged; previously loaded or default lists stay in use.
                PerkLogger.e("GifLoadingManager", "Loading Carousal failed: " + (responseModel != null ? responseModel.getMessage() : ""));
            }

        }, PLACEMENT);
    }

    public List<String> getHappyGifs() {
        return happyGifs.isEmpty() ? Arrays.asList(DEFAULT_HAPPY_GIF) : happyGifs;
    }

    public List<String> getSadGifs() {
        return sadGifs.isEmpty() ? Arrays.asList(DEFAULT_SAD_GIF) : sadGifs;
    }
}
