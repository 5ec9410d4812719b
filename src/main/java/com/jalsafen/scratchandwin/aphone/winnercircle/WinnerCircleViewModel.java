/*
 * Loads the grand-prize winners and exposes the loading state and the resulting list as observable
 * fields that a layout can bind to. loadData skips the request while one is already running or the
 * device is offline. It sets mDataLoading before the request and clears it in both callbacks, and
 * on success it publishes the list into mWinners. Play-now clicks are forwarded to a navigator
 * that is held weakly.
 */
package com.jalsafen.scratchandwin.aphone.winnercircle;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.scratchandwin.aphone.api.SnwApiController;
import com.jalsafen.scratchandwin.aphone.tabbedscreens.ITabbedNavigator;
import com.jalsafen.scratchandwin.aphone.utility.AppUtility;
import com.jalsafen.scratchandwin.aphone.winnercircle.model.Winner;
import com.jalsafen.scratchandwin.aphone.winnercircle.model.WinnerCircleDataModel;
import com.jalsafen.util.PerkLogger;

import java.lang.ref.WeakReference;
import java.util.List;

public class WinnerCircleViewModel {

  private static final String LOG_TAG = "WinnerCircleViewModel";

  public ObservableBoolean mDataLoading = new ObservableBoolean(false);
  public ObservableField<List<Winner>> mWinners = new ObservableField<>();

  /**
   * Held weakly so that this view model does not keep the hosting activity alive.
   */
  private WeakReference<ITabbedNavigator> mNavigator;

  private final Context mContext;

  WinnerCircleViewModel(Context context) {
    // Stores the application context so the pending request does not hold on to an activity.
    mContext = context.getApplicationContext();
  }

  void setNavigator(ITabbedNavigator navigator) {
    mNavigator = new WeakReference<>(navigator);
  }

  void loadData() {
    PerkLogger.d(LOG_TAG, "data loading start");
    // A second call made while a request is in flight returns here, so at most one fetch runs at a
    // time.
    if (mDataLoading.get()) {
      return;
    }

    if (AppUtility.isNetworkNotAvailable(mContext)) {
      PerkLogger.d(LOG_TAG, "Returning as network is unavailable!");
      // Returns before the flag is set, so a later call can still retry.
      return;
    }

    mDataLoading.set(true);

    SnwApiController.INSTANCE.getGrandPrizeWinners(mContext,
        new OnRequestFinishedListener<WinnerCircleDataModel>() {
          @Override
          public void onSuccess(@NonNull WinnerCircleDataModel response,
                                @Nullable String requestMetaData) {
            mDataLoading.set(false);
            mWinners.set(response.getWinners());
          }

          @Override
          public void onFailure(@NonNull ErrorType errorType,
                                @Nullable final PerkResponse<WinnerCircleDataModel> perkResponse) {
            mDataLoading.set(false);
          }
        });
  }

  public void handlePlayNowClick(View view) {
    // Does nothing if setNavigator was never called or the navigator has been garbage collected.
    if (mNavigator != null) {
      ITabbedNavigator tabbedNavigator = mNavigator.get();

      if (tabbedNavigator != null) {
        tabbedNavigator.handlePlayNowButtonClick();
      }
    }
  }
}
