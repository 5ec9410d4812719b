/*
 * Singleton wrapper around the IAPICalls client. The client is built lazily on the first request
 * for the context's current environment, and it is rebuilt whenever EnvironmentUtil reports a
 * switch, because the constructor registers this instance as a listener. Each public method makes
 * sure the client exists, starts one asynchronous request and hands the outcome to the caller's
 * listener. An exception thrown while building or starting a request is logged and turned into an
 * UNEXPECTED_ERROR failure with no response. Only deleteTeammate takes its access token from the
 * caller; the other requests pass a fixed token string.
 */
package com.jalsafen.referralprogram.aphone.controller;

import android.content.Context;
import android.support.annotation.NonNull;

import com.jalsafen.referralprogram.aphone.interfaces.IAPICalls;
import com.jalsafen.referralprogram.aphone.models.referralsModel.ReferralsData;
import com.jalsafen.referralprogram.aphone.models.tierModel.BonusData;
import com.jalsafen.referralprogram.aphone.models.userInfoModel.UserInfoModel;
import com.jalsafen.referralprogram.aphone.utility.Logger;
import com.jalsafen.request.APIRequestFacade;
import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.model.Data;
import com.jalsafen.request.util.EnvironmentUtil;
import com.jalsafen.util.PerkLogger;
import com.jalsafen.util.ServerSetting;

public class APICallsController implements EnvironmentUtil.OnEnvironmentSwitchListener {

  /**
   * Created eagerly, so the environment-switch listener is registered as soon as the class loads.
   */
  public static APICallsController INSTANCE = new APICallsController();

  private static final String LOG_TAG = APICallsController.class.getSimpleName();

  private static final String PROD_PERK_API_REQUEST_URL = "https://api-v2.referral-service.example";
  private static final String DEV_PERK_API_REQUEST_URL = "https://api-v2-dev.referral-service.example";

  /**
   * Stays null until the first request or an environment switch builds it.
   */
  private IAPICalls mSampleAPI = null;

  private APICallsController() {
    EnvironmentUtil.INSTANCE.addOnEnvironmentSwitchListener(this);
  }

  @Override
  public void onEnvironmentSwitched(@NonNull EnvironmentUtil.Environment environment) {
    // A switch always rebuilds the client, replacing any existing one, so later requests go to the
    // new base URL.
    createSampleAPI(environment);
  }


  private void createSampleAPI(@NonNull EnvironmentUtil.Environment environment) {
    String baseUrl = getSampleAPIBaseUrl(environment);
    Logger.d(baseUrl);
    // The base URL is passed through ServerSetting.resolve before the facade builds the IAPICalls
    // implementation.
    mSampleAPI = APIRequestFacade.INSTANCE.create(ServerSetting.resolve(baseUrl)).create(IAPICalls.class);
  }

  private void createSampleAPI(@NonNull Context context) {
    // The client is built only once here; after that, only the switch callback changes which
    // environment it targets.
    if (mSampleAPI != null) {
      return;
    }

    createSampleAPI(EnvironmentUtil.INSTANCE.getCurrentEnvironment(context));
  }


  @NonNull
  private String getSampleAPIBaseUrl(@NonNull EnvironmentUtil.Environment environment) {
    String retVal;
    // PROD and DEV each map to their own URL; any other environment is logged and falls back to
    // production.
    switch (environment) {

      case PROD:
        retVal = PROD_PERK_API_REQUEST_URL;
        break;

      case DEV:
        retVal = DEV_PERK_API_REQUEST_URL;
        break;

      default:
        Logger.d(LOG_TAG, "Environment is not supported for Sample API requests.");
        retVal = PROD_PERK_API_REQUEST_URL;
    }

    return retVal;
  }

  public void getUserDetails(@NonNull Context context, @NonNull OnRequestFinishedListener<UserInfoModel> listener) {
    // The catch covers only exceptions thrown while building or starting the request; errors from
    // the request itself reach the listener through executeAsync.
    try {
      createSampleAPI(context);

      mSampleAPI.getUserDetailsAPI("___perk___access___token___").executeAsync(context, listener);
    } catch (Exception e) {
      PerkLogger.logError(LOG_TAG, "Error while updating user details", e);
      if (listener != null) {
        listener.onFailure(ErrorType.UNEXPECTED_ERROR, null);
      }
    }
  }

  /**
   * Sends a nudge for the referral identified by uuid, which the adapter fills with the referral
   * id.
   */
  public void nudgeUsers(@NonNull Context context, @NonNull OnRequestFinishedListener<Data> listener, @NonNull String uuid) {
    try {
      createSampleAPI(context);

      mSampleAPI.nudgeAPI("___perk___access___token___", uuid).executeAsync(context, listener);

    } catch (Exception e) {
      PerkLogger.logError(LOG_TAG, "Error while updating user details", e);
      if (listener != null) {
        listener.onFailure(ErrorType.UNEXPECTED_ERROR, null);
      }
    }
  }

  /**
   * Sends the referral code together with the fixed token string.
   */
  public void redeemReferralCode(@NonNull Context context, @NonNull OnRequestFinishedListener<Data> listener, @NonNull String code) {
    try {
      createSampleAPI(context);

      mSampleAPI.redeemReferralCodeAPI(code, "___perk___access___token___").executeAsync(context, listener);

    } catch (Exception e) {
      PerkLogger.logError(LOG_TAG, "Error while updating user details", e);
      if (listener != null) {
        listener.onFailure(ErrorType.UNEXPECTED_ERROR, null);
      }
    }
  }

  /**
   * Fetches the current user's referral list, delivered as ReferralsData.
   */
  public void getReferralsList(@NonNull Context context, @NonNull OnRequestFinishedListener<ReferralsData> listener) {
    try {
      createSampleAPI(context);

      mSampleAPI.getUserReferralList("___perk___access___token___").executeAsync(context, listener);

    } catch (Exception e) {
      PerkLogger.logError(LOG_TAG, "Error while updating user details", e);
      if (listener != null) {
        listener.onFailure(ErrorType.UNEXPECTED_ERROR, null);
      }
    }
  }

  /**
   * Fetches the user's bonus information as BonusData.
   */
  public void getUserBonus(@NonNull Context context, @NonNull OnRequestFinishedListener<BonusData> listener) {
    try {
      createSampleAPI(context);

      mSampleAPI.getUserBonus("___perk___access___token___").executeAsync(context, listener);

    } catch (Exception e) {
      PerkLogger.logError(LOG_TAG, "Error while updating user details", e);
      if (listener != null) {
        listener.onFailure(ErrorType.UNEXPECTED_ERROR, null);
      }
    }
  }

  /**
   * Unlike the other requests, this one uses the caller's access token; the adapter passes the
   * session token it read when the row was bound.
   */
  public void deleteTeammate(@NonNull Context context, @NonNull OnRequestFinishedListener<Data> listener, @NonNull String accessToken, @NonNull String uuid) {
    try {
      createSampleAPI(context);

      mSampleAPI.deleteTeammate(accessToken, uuid).executeAsync(context, listener);

    } catch (Exception e) {
      PerkLogger.logError(LOG_TAG, "Error while updating user details", e);
      if (listener != null) {
        listener.onFailure(ErrorType.UNEXPECTED_ERROR, null);
      }
    }
  }
}
