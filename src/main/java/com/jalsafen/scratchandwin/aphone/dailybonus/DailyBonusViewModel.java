/*
 * Keeps the state the daily bonus layout binds to and makes the two server requests. loadData
 * fetches the bonus list into mDailyBonusList; claimDailyBonus posts the claim and on success
 * refreshes user info and reloads the list. mDataLoading is one in-flight guard shared by both
 * requests, so while either runs, a call to either method returns without doing anything.
 */
package com.jalsafen.scratchandwin.aphone.dailybonus;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.request.model.Data;
import com.jalsafen.scratchandwin.aphone.api.SnwApiController;
import com.jalsafen.scratchandwin.aphone.dailybonus.model.DailyBonus;
import com.jalsafen.scratchandwin.aphone.dailybonus.model.DailyBonusDataModel;
import com.jalsafen.scratchandwin.aphone.tabbedscreens.ITabbedNavigator;
import com.jalsafen.scratchandwin.aphone.user.PerkUserManager;
import com.jalsafen.util.PerkLogger;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * ViewModel for the {@link DailyBonusFragment}.
 */
public class DailyBonusViewModel {

    private static final String LOG_TAG = "DailyBonusViewModel";

    /**
     * Observable for the data to be loaded
     */
    public final ObservableBoolean mDataLoading = new ObservableBoolean(false);

    /**
     * Observable for the daily bonus items loaded
     */
    public final ObservableField<List<DailyBonus>> mDailyBonusList = new ObservableField<>();

    /**
     * Written by the fragment from the adapter's report, never by this class.
     */
    public final ObservableBoolean mBonusForTodayClaimed = new ObservableBoolean(false);

    // Non observable fields
    private WeakReference<ITabbedNavigator> mNavigator;
    private final Context mContext;

    DailyBonusViewModel(Context context) {
        // Only the application context is kept, so request callbacks that outlive the fragment
        // hold no activity.
        mContext = context.getApplicationContext();
    }

    void setNavigator(ITabbedNavigator navigator) {
        this.mNavigator = new WeakReference<>(navigator);
    }

    /**
     * Loads the Daily bonus data from the network
     */
    void loadData() {

        // Example: a resume during a pending claim finds the flag true and returns, and the
        // claim's success path reloads instead.
        if (mDataLoading.get()) {
            // Some data is already loading
            return;
        }
        mDataLoading.set(true);

        SnwApiController.INSTANCE.getUserBonus(mContext, new OnRequestFinishedListener<DailyBonusDataModel>() {
            @Override
            public void onSuccess(@NonNull DailyBonusDataModel data, @Nullable String message) {
                PerkLogger.d(LOG_TAG, "Loading Daily bonus data successful");

                mDataLoading.set(false);
                // May be null; the list adapter treats a null list as empty.
                mDailyBonusList.set(data.getDailyBonuses());
            }

            @Override
            public void onFailure(@NonNull ErrorType errorType,
                                  @Nullable PerkResponse<DailyBonusDataModel> response) {
                // On failure the previous list stays in place; only the flag is reset.
                mDataLoading.set(false);
                PerkLogger.e(LOG_TAG, "Loading Daily bonus data failed: " +
                        (response != null ? response.getMessage() : ""));
            }
        });
    }


    /**
     * Claims the daily bonus on the server and, on success, refreshes the user info and the
     * daily bonus data.
     */
    void claimDailyBonus() {

        // If a load is in flight, the claim that follows both finished ads returns here without
        // running, and nothing retries it.
        if (mDataLoading.get()) {
            return;
        }

        PerkLogger.d(LOG_TAG, "Claiming Daily bonus...");

        mDataLoading.set(true);

        // Claim the daily bonus
        SnwApiController.INSTANCE.claimUserBonus(mContext, new OnRequestFinishedListener<Data>() {
            @Override
            public void onSuccess(@NonNull Data data, @Nullable String message) {
                PerkLogger.d(LOG_TAG, "Claiming Daily bonus successful");

                // Must be cleared before the loadData call below, whose guard would otherwise
                // return at once.
                mDataLoading.set(false);

                // Fetch the user data
                PerkUserManager.INSTANCE.getUserInfo(mContext);

                // Now reload the daily bonus data
                loadData();
            }

            @Override
            public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse<Data> response) {
                mDataLoading.set(false);
                PerkLogger.e(LOG_TAG, "Claiming Daily bonus data failed: " +
                        (response != null ? response.getMessage() : ""));
            }
        });
    }

    public void handleRemindMeClick(View view) {
        if (mNavigator != null) {
            ITabbedNavigator navigator = mNavigator.get();
            if (navigator != null) {
                // Remind-me delegates to the tabbed host's play-now handler.
                navigator.handlePlayNowButtonClick();
            }
        }
    }

}
