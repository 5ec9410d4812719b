/*
 * Gives the app one shared object that turns its actions into calls on the SnwApi request
 * interface and runs each call asynchronously. The interface is built lazily: every public method
 * first calls createSnwApi(context), which builds it only while mSnwApi is null. That build takes
 * the base URL from the current environment through getSampleAPIBaseUrl and ServerSetting.resolve.
 * After that, onEnvironmentSwitched rebuilds it for the new environment, so later calls go to the
 * new host. Most methods wrap the caller's listener in PerkRequestFinishedListener before
 * executeAsync; getGeoLocation passes it on directly.
 */
package com.jalsafen.scratchandwin.aphone.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.jalsafen.request.APIRequestFacade;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.model.Data;
import com.jalsafen.request.util.EnvironmentUtil;
import com.jalsafen.scratchandwin.aphone.admanager.model.WaterfallDataModel;
import com.jalsafen.scratchandwin.aphone.appupdate.model.AppUpdateDataModel;
import com.jalsafen.scratchandwin.aphone.dailybonus.model.DailyBonusDataModel;
import com.jalsafen.scratchandwin.aphone.game.awardtokenmodel.AwardTokenModel;
import com.jalsafen.scratchandwin.aphone.game.model.ScratchStartDataModel;
import com.jalsafen.scratchandwin.aphone.game.model.TicketDataModel;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.ScratchGamesDataModel;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.carousal.CarousalModel;
import com.jalsafen.scratchandwin.aphone.models.GeoAPIModel;
import com.jalsafen.scratchandwin.aphone.user.UserDataModel;
import com.jalsafen.scratchandwin.aphone.winnercircle.model.WinnerCircleDataModel;
import com.jalsafen.util.PerkLogger;
import com.jalsafen.util.ServerSetting;

import java.util.Map;

public final class SnwApiController
        implements EnvironmentUtil.OnEnvironmentSwitchListener {
    /**
     * Created when the class loads, so the environment listener is registered exactly once, before
     * any request method can run.
     */
    @NonNull
    public static final SnwApiController INSTANCE = new SnwApiController();

    private static final String LOG_TAG = SnwApiController.class.getSimpleName();

    // The end points
    private static final String PROD_PERK_API_REQUEST_URL = "https://api-v2.service.example";
    private static final String DEV_PERK_API_REQUEST_URL = "https://api-v2-dev.service.example";

    /**
     * Null until the first request or an environment switch builds it, and replaced as a whole on
     * each switch. Methods read it fresh after createSnwApi instead of keeping their own copy.
     */
    @Nullable
    private SnwApi mSnwApi;

    /**
     * Rebuilds every time, unlike the Context overload, so an interface that already exists is
     * replaced and later requests use the new environment's host.
     */
    @Override
    public void onEnvironmentSwitched(@NonNull EnvironmentUtil.Environment newEnvironment) {
        createSnwApi(newEnvironment);
    }

    /**
     * Private so INSTANCE stays the only object; registering here ties the listener's lifetime to
     * that instance.
     */
    private SnwApiController() {
        EnvironmentUtil.INSTANCE.addOnEnvironmentSwitchListener(this);
    }

    /**
     * Resolves the environment's base URL through ServerSetting, builds a client from it with
     * APIRequestFacade, then asks that client for the SnwApi implementation, overwriting any
     * earlier one.
     */
    private void createSnwApi(@NonNull EnvironmentUtil.Environment environment) {
        String baseUrl = getSampleAPIBaseUrl(environment);

        mSnwApi = APIRequestFacade.INSTANCE.create(ServerSetting.resolve(baseUrl)).create(SnwApi.class);
    }

    /**
     * Lazy entry used by every public method. Only the first call reaches the environment lookup;
     * later calls reuse the built interface until onEnvironmentSwitched replaces it.
     */
    private void createSnwApi(@NonNull Context context) {
        // Create API interface on demand
        if (mSnwApi != null)
            return;

        EnvironmentUtil.Environment environment = EnvironmentUtil.INSTANCE.getCurrentEnvironment(context);
        createSnwApi(environment);
    }

    @NonNull
    private String getSampleAPIBaseUrl(
            @NonNull EnvironmentUtil.Environment environment) {
        // PROD maps to the production host and DEV to the dev host. Any other constant is logged
        // and falls back to production, so a base URL is always returned.
        switch (environment) {
            case PROD:
                return PROD_PERK_API_REQUEST_URL;
            case DEV:
                return DEV_PERK_API_REQUEST_URL;
            default:
                PerkLogger.d(LOG_TAG, "Environment is not supported for Sample API requests.");
                return PROD_PERK_API_REQUEST_URL;
        }
    }

    public void getUserInfo(@NonNull Context context, @NonNull OnRequestFinishedListener<UserDataModel> listener) {
        createSnwApi(context);

        // If building left mSnwApi null, the request is skipped and the listener is never called
        // back. The same guard is in every request method below.
        if (mSnwApi != null) {
            mSnwApi.getUserInfoAPI("___perk___access___token___")
                    .executeAsync(context, new PerkRequestFinishedListener<UserDataModel>(listener));
        }
    }

    public void putUpdateUserInfo(@NonNull Context context,
                                  @NonNull String userDOB,
                                  @NonNull String gender,
                                  @NonNull OnRequestFinishedListener<Data> listener) {
        createSnwApi(context);
        if (mSnwApi != null) {
            mSnwApi.putUserInfoDOBAndGender("___perk___access___token___", userDOB, gender)
                    .executeAsync(context, new PerkRequestFinishedListener<Data>(listener));
        }
    }

    /**
     * androidID and productId may be null and are passed through unchanged; only appVersion and
     * the listener are required.
     */
    public void getAppUpdateInfo(@NonNull Context context,
                                 @Nullable String androidID,
                                 @Nullable String productId,
                                 @NonNull String appVersion,
                                 @NonNull OnRequestFinishedListener<AppUpdateDataModel> listener) {
        createSnwApi(context);
        if (mSnwApi != null) {
            mSnwApi.getAppUpdateInfo(androidID, productId, appVersion)
                    .executeAsync(context, new PerkRequestFinishedListener<AppUpdateDataModel>(listener));
        }
    }

    public void getGrandPrizeWinners(@NonNull Context context,
                                     @NonNull OnRequestFinishedListener<WinnerCircleDataModel> listener) {
        createSnwApi(context);
        if (mSnwApi != null) {
            mSnwApi.getGrandPrizeWinners()
                    .executeAsync(context, new PerkRequestFinishedListener<WinnerCircleDataModel>(listener));
        }
    }

    public void getUserBonus(@NonNull Context context,
                             @NonNull OnRequestFinishedListener<DailyBonusDataModel> listener) {
        createSnwApi(context);
        if (mSnwApi != null) {
            mSnwApi.getUserBonusAPI("___perk___access___token___").
                    executeAsync(context, new PerkRequestFinishedListener<DailyBonusDataModel>(listener));
        }
    }

    public void claimUserBonus(@NonNull Context context,
                               @NonNull OnRequestFinishedListener<Data> listener) {
        createSnwApi(context);
        if (mSnwApi != null) {
            mSnwApi.claimUserBonusAPI("___perk___access___token___")
                    .executeAsync(context, new PerkRequestFinishedListener<Data>(listener));
        }
    }

    public void getScratchGames(@NonNull Context context,
                                @NonNull OnRequestFinishedListener<ScratchGamesDataModel> listener) {
        createSnwApi(context);
        if (mSnwApi != null) {
            mSnwApi.getScratchGames("___perk___access___token___")
                    .executeAsync(context, new PerkRequestFinishedListener<ScratchGamesDataModel>(listener));
        }
    }

    /**
     * Sends gameId and the fixed token literal; the request does not take a ticket id.
     */
    public void getScratchTicket(@NonNull Context context,
                                 @NonNull String gameId,
                                 @NonNull OnRequestFinishedListener<TicketDataModel> listener) {
        createSnwApi(context);
        if (mSnwApi != null) {
            mSnwApi.getScratchTicket(gameId, "___perk___access___token___")
                    .executeAsync(context, new PerkRequestFinishedListener<TicketDataModel>(listener));
        }
    }

    public void scratchStart(@NonNull Context context,
                             @NonNull String gameId,
                             @NonNull String ticketId,
                             @NonNull OnRequestFinishedListener<ScratchStartDataModel> listener) {
        createSnwApi(context);
        if (mSnwApi != null) {
            // Argument order is gameId, token, then ticketId; postScratchTicket below uses the
            // same order.
            mSnwApi.scratchStart(gameId, "___perk___access___token___", ticketId)
                    .executeAsync(context, new PerkRequestFinishedListener<ScratchStartDataModel>(listener));
        }
    }

    public void postScratchTicket(@NonNull Context context,
                                  @NonNull String gameId,
                                  @NonNull String ticketId,
                                  @NonNull OnRequestFinishedListener<TicketDataModel> listener) {
        createSnwApi(context);
        if (mSnwApi != null) {
            mSnwApi.postScratchTicket(gameId, "___perk___access___token___", ticketId)
                    .executeAsync(context, new PerkRequestFinishedListener<TicketDataModel>(listener));
        }
    }

    /**
     * Unlike the other methods, the listener comes before the two optional strings, which go to
     * awardTokensAPI unchanged, null included.
     */
    public void awardTokens(@NonNull Context context, @NonNull OnRequestFinishedListener<AwardTokenModel> listener,
                            @Nullable String performID, @Nullable String rewarded) {
        createSnwApi(context);
        if (mSnwApi != null) {
            mSnwApi.awardTokensAPI("___perk___access___token___", performID, rewarded)
                    .executeAsync(context, new PerkRequestFinishedListener<AwardTokenModel>(listener));
        }
    }

    /**
     * placement picks which waterfall the server returns; no token is sent with this request.
     */
    public void getWaterfall(@NonNull Context context,
                             @NonNull OnRequestFinishedListener<WaterfallDataModel> listener,
                             @NonNull String placement) {
        createSnwApi(context);
        if (mSnwApi != null) {
            mSnwApi.getWaterfallAPI(placement).executeAsync(context, new PerkRequestFinishedListener<WaterfallDataModel>(listener));
        }
    }

    public void getCarousals(@NonNull Context context,
                             @NonNull OnRequestFinishedListener<CarousalModel> listener,
                             @NonNull String placement) {
        createSnwApi(context);
        if (mSnwApi != null) {
            mSnwApi.getCarousals(placement).executeAsync(context, new PerkRequestFinishedListener<CarousalModel>(listener));
        }
    }

    /**
     * Use this API to award points for Ad views.
     *
     * @param context
     * @param requestBody - a json object that carries info about awarding the points.
     * @param listener
     */
    public void awardPointsForAdView(@NonNull Context context, @NonNull JsonObject requestBody,
                                     @NonNull OnRequestFinishedListener<Data> listener) {
        createSnwApi(context);
        if (mSnwApi != null) {
            mSnwApi.awardPointsForAdViewAPI(requestBody).executeAsync(context, new PerkRequestFinishedListener<Data>(listener));
        }
    }

    /***
     * Updates the user info with the given fields.
     * @param context
     * @param listener
     * @param userInfoData
     */
    public void updateUserInfo(@NonNull Context context, @NonNull OnRequestFinishedListener<Data> listener, @NonNull Map<String, String> userInfoData) {
        createSnwApi(context);
        if (mSnwApi != null) {
            // Each map entry is sent with the token; an empty map still issues the request.
            mSnwApi.updateUserInfoAPI("___perk___access___token___", userInfoData)
                    .executeAsync(context, new PerkRequestFinishedListener<Data>(listener));
        }
    }

    /**
     * Takes no token and hands the caller's listener straight to executeAsync without the
     * PerkRequestFinishedListener wrapper.
     */
    public void getGeoLocation(@NonNull final Context context, @NonNull final OnRequestFinishedListener<GeoAPIModel> listener) {
        createSnwApi(context);
        if (mSnwApi != null) {
            mSnwApi.getGeoLocation()
                    .executeAsync(context, listener);
        }
    }
}
