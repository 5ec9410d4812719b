package com.jalsafen.referralprogram.aphone.interfaces;

import android.support.annotation.NonNull;

import com.jalsafen.referralprogram.aphone.models.referralsModel.ReferralsData;
import com.jalsafen.referralprogram.aphone.models.tierModel.BonusData;
import com.jalsafen.referralprogram.aphone.models.userInfoModel.UserInfoModel;
import com.jalsafen.request.PerkRequest;
import com.jalsafen.request.model.Data;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The interface IAPICalls for all the API Calls to be made for user referrals data.
 */
public interface IAPICalls {

    /**
     * API call to perform all the action for referrals.
     * It include,
     *      API URL to fetch referrals data
     *      API URL to redeem referral code
     *      API URL to delete team mate
     */

    /** API URL to fetch user tier and bonus */
    @GET("referrals/v1/tiers")
    PerkRequest<BonusData> getUserBonus(@Query("access_token") @NonNull String accessToken);

    /** API URL to fetch user referrals data */
    @GET("referrals/v1/referrals")
    PerkRequest<ReferralsData> getUserReferralList(@Query("access_token") @NonNull String accessToken);

    /** API URL to fetch user details to check if user is eligible for referral program or not */
    @GET("/v2/users/{access_token}.json")
    PerkRequest<UserInfoModel> getUserDetailsAPI(@Path("access_token") @NonNull String accessToken);

    /** API URL to redeem referral code */
    @FormUrlEncoded
    @POST("referrals/v1/referrals")
    PerkRequest<Data> redeemReferralCodeAPI(@Field("code") @NonNull String code,
                                            @Field("access_token") @NonNull String accessToken);

    /** API URL to delete user team mate */
    @DELETE("referrals/v1/referrals")
    PerkRequest<Data> deleteTeammate(@Query("access_token") @NonNull String accessToken,
                                     @Query("member_id") @NonNull String member_id);

    /** API URL to nudge for user */
    @FormUrlEncoded
    @POST("referrals/v1/nudge")
    PerkRequest<Data> nudgeAPI(@Field("access_token") @NonNull String accessToken,
                               @Field("member_id") @NonNull String memberId);
}
