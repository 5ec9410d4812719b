/*
 * Retrofit interface declaring the app's HTTP endpoints; each method returns a PerkRequest typed
 * with the model its response body is parsed into. @Path fills the {placeholders} in the URL,
 * @Query adds URL parameters, and @FormUrlEncoded methods send their @Field or @FieldMap values as
 * a form body. The access token is a path segment for the user endpoints but a query or form field
 * for the scratch endpoints.
 */
package com.jalsafen.scratchandwin.aphone.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.jalsafen.request.PerkRequest;
import com.jalsafen.request.model.Data;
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

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This API interface contains all the APIs made for SnW app.
 */

public interface SnwApi {

    @NonNull
    @GET("/v4/versions.json")
    PerkRequest<AppUpdateDataModel> getAppUpdateInfo(@Nullable @Query("device_id") String deviceId,
                                                     @Nullable @Query("device_type") String deviceType,
                                                     @NonNull @Query("version") String version);

    @NonNull
    @GET("/v2/users/{access_token}.json")
    PerkRequest<UserDataModel> getUserInfoAPI(@NonNull @Path("access_token") String accessToken);

    /**
     * Each map entry becomes one form field, sent with PUT to the same path that getUserInfoAPI
     * reads.
     */
    @FormUrlEncoded
    @PUT("/v2/users/{access_token}.json")
    PerkRequest<Data> updateUserInfoAPI(@NonNull @Path("access_token") String accessToken,
                                        @NonNull @FieldMap Map<String, String> fields);

    /**
     * Not form encoded: gender and birthday go into the query string of the PUT, and Retrofit
     * omits a query parameter whose value is null.
     */
    @NonNull
    @PUT("/v2/users/{access_token}.json")
    PerkRequest<Data> putUserInfoDOBAndGender(@NonNull @Path("access_token") String access_token,
                                              @Query("gender") String gender,
                                              @Query("birthday") String birthday);

    /**
     * The JsonObject is serialized by the configured converter and sent as the whole request body.
     */
    @POST("/award/weighted")
    PerkRequest<Data> awardPointsForAdViewAPI(@NonNull @Body JsonObject jsonObject);

    //Parameters to be passed -- 1.access_token
    @FormUrlEncoded
    @POST("/scratch/daily-bonus")
    PerkRequest<Data> claimUserBonusAPI(@NonNull @Field("access_token") String accessToken);

    //Parameters to be passed -- 1.access_token
    @GET("/scratch/daily-bonus")
    PerkRequest<DailyBonusDataModel> getUserBonusAPI(@NonNull @Query("access_token") String accessToken);

    /**
     * The token is sent as a query parameter, not a path segment.
     */
    @GET("/scratch/games")
    PerkRequest<ScratchGamesDataModel> getScratchGames(@NonNull @Query("access_token") String accessToken);

    @FormUrlEncoded
    @POST("/v4/scratch/tokens.json")
    PerkRequest<AwardTokenModel> awardTokensAPI(@NonNull @Field("access_token") String accessToken,
                                                @Nullable @Field("product_identifier") String productId,
                                                @Nullable @Field("device_identifier") String deviceId);

    /**
     * Takes no parameters and no access token.
     */
    @GET("/v1/geo.json")
    @NonNull
    PerkRequest<GeoAPIModel> getGeoLocation();

    /**
     * GET on this path fetches a ticket for the game, while postScratchTicket sends a ticket_id to
     * the same path with POST.
     */
    @GET("/scratch/games/{game_id}/tickets")
    PerkRequest<TicketDataModel> getScratchTicket(@NonNull @Path("game_id") String gameId,
                                                  @NonNull @Query("access_token") String accessToken);

    @FormUrlEncoded
    @POST("/scratch/games/{game_id}/tickets")
    PerkRequest<TicketDataModel> postScratchTicket(@NonNull @Path("game_id") String gameId,
                                                   @NonNull @Field("access_token") String accessToken,
                                                   @NonNull @Field(value = "ticket_id") String ticketId);

    /**
     * Posts the same token and ticket_id as postScratchTicket, but to the game's scratch path, and
     * parses a ScratchStartDataModel.
     */
    @FormUrlEncoded
    @POST("/scratch/games/{game_id}/scratch")
    PerkRequest<ScratchStartDataModel> scratchStart(@NonNull @Path("game_id") String gameId,
                                                    @NonNull @Field("access_token") String accessToken,
                                                    @NonNull @Field(value = "ticket_id") String ticketId);


    /**
     * Takes no access token or other parameters.
     */
    @NonNull
    @GET("/scratch/winners")
    PerkRequest<WinnerCircleDataModel> getGrandPrizeWinners();

    /**
     * The package name is fixed in the path, so only the placement varies; the returned Waterfall
     * lists the Sdks for that placement.
     */
    @GET("/v3/waterfalls/com.jalsafen.scratchandwin.aphone.json")
    PerkRequest<WaterfallDataModel> getWaterfallAPI(@NonNull @Query("placement") String waterfall);

    /**
     * Here the placement is a path segment, whereas getWaterfallAPI sends it as a query parameter.
     */
    @GET("/v1/carousels/{placement}")
    PerkRequest<CarousalModel> getCarousals(@NonNull @Path("placement") String placement);

}
